/*
 * Declares one constant, ROOT_DIRECTORY, computed once at class initialization through
 * StringDecryptor.
 */
package com.evsario.corelib.shared.sandbox;

import unnamed.StringDecryptor;

public interface SandboxDefine 
{
	public final static String ROOT_DIRECTORY			= StringDecryptor.decryptBytesVariant07(-2065231505, -1445824552, 742371593, new byte[] {});
}
