/*
 * Contract for a tab control: its size, tab head size, count and font, its form manager and tab
 * selection. setCurrentTab takes an int index while getCurrentTab returns a String. The nested
 * listener receives the old and new tab numbers.
 */
package com.evsario.corelib.baseintrf;

import com.evsario.corelib.form.FormManager;

public interface ITabBase {
	
	public interface OnChangedTabListener{
		void OnChange(int _oldTapNo, int _newTapNo);
	}

	public int getWidthVal();

	public int getHeightVal();

	public int getTabHeadWidth();

	public int getTabHeadHeight();

	public int getTabCount();

	public int getFontSize();

	public boolean getFontBold();

	public String getCtlName();

	public FormManager getFormManager();

	public boolean isEnable();

	public int getTabWidthType();

	public void setCurrentTab(int index);

	public String getCurrentTab();

	public void changeListTabPage(String[] args);
	
	public void setChangeOrientationAfter();
}
