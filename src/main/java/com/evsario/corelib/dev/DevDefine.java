/*
 * Chooses which of three stored domain strings the app connects to. When SessionInfo.TEST_MODE is
 * on, getDomain re-reads a mode number from ConfigUtil on every call and maps it to the real, dev
 * or local domain. When TEST_MODE is off, it always returns the real domain. The setters replace
 * the stored strings, and later getDomain calls return the new values.
 */
package com.evsario.corelib.dev;

import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.ConfigUtil;

import unnamed.StringDecryptor;

public class DevDefine {

	private static boolean devEnabled = true;
	private static String devDomain = StringDecryptor.decryptBytesVariant12(1457432505, -1599973366, -717281115, 2010664397, new byte[]{});
	private static String localDomain = StringDecryptor.decryptBytesVariant05(-1472302175, new byte[]{}, 928356456, -1613005300);
	private static String realDomain = StringDecryptor.decryptBytesVariant04(new byte[]{}, 2006089109, 397977170, 1643092102);
	
	// 0: real domain, 1: dev domain, otherwise local domain
	private static int domainMode = 1;
	
	public static String getDevDomain(){return devDomain;}
	
	public static String getDomain()
	{
		if(isDevSetting())
		{
			// Overwrites domainMode on each call, so its initial value of 1 only holds before the
			// first call. Integer.parseInt throws NumberFormatException if the configured text is
			// not an integer.
			domainMode = Integer.parseInt(ConfigUtil.getString(StringDecryptor.decryptBytesVariant05(1470059071, new byte[]{}, -1702818077,570403137), StringDecryptor.decryptBytesVariant10(294004812, -1091145488, new byte[]{36}, 848173134, 390093525)));
			
			if(domainMode == 0) return getRealDomain();
			else if(domainMode == 1) return getDevDomain();
			else return getLocalDomain();
		}
		else return getRealDomain();
	}
	
	public static String getLocalDomain(){return localDomain;}
	
	public static String getRealDomain(){return realDomain;}
	
	/**
	 * Returns the same flag as isDevSetting, so the two always agree.
	 */
	public static boolean isConnectFormServ() {return SessionInfo.TEST_MODE;}
	
	public static boolean isDevSetting() {return SessionInfo.TEST_MODE;}
	
	public static void setDevDomain(String devDomain){DevDefine.devDomain=devDomain;}
	
	public static void setLocalDomain(String localDomain){DevDefine.localDomain=localDomain;}
	
	public static void setRealDomain(String realDomain){DevDefine.realDomain=realDomain;}
}
