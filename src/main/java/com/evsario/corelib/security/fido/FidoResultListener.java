/*
 * Callback interface for a result tagged with a FidoManager process type and two strings.
 */
package com.evsario.corelib.security.fido;

public interface FidoResultListener {
	void onFidoResult(FidoManager.$PROC_TYPE proc_type, String s, String s1);

}
