/*
 * Popup contract: dismiss it, and handle the back key, returning a boolean.
 */
package com.evsario.corelib.baseintrf;

public interface PopupInterface {
	
	public void dismiss();
	
	public boolean onBackPressed();

}
