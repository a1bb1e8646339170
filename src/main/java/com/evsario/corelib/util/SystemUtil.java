/*
 * Holds device, network and application details in public static fields, filled by initSystemInfo
 * from TelephonyManager, network interfaces, Build and the package manager, and then read through
 * getters and formatters. Until initSystemInfo (or initConnectionInfo, for network state alone)
 * has run, fields keep their static defaults. Many of those defaults come from one shared decrypt
 * call, and later code treats that call's result as the "not set" marker. getVersionName parses
 * the package version name into major, minor and beta numbers, which the getAppVersion methods
 * format, and compares the result with ConfigUtil to set UpdateUtil.m_isFolderClear.
 */
package com.evsario.corelib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evsario.corelib.net.util.NetEnv;
import com.evsario.corelib.update.UpdateUtil;
import com.mvigs.engine.util.MVUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import unnamed.StringDecryptor;

/**
 * Static class for getting system information
 */
public class SystemUtil
{
	/**
	 * Set only at the very end of initSystemInfo, so a call that throws before that point leaves
	 * it false and the next call runs the whole setup again.
	 */
	private static boolean initialized = false;
	/**
	 * appName, appDisplayName and appLabel are all built from the same decrypt arguments.
	 */
	private static final String appName = StringDecryptor.decrypt(-279982657, new byte[] { }, 1911894447, -1093378915, -71911365);
	private static final String appDisplayName = StringDecryptor.decrypt(-279982657, new byte[] { }, 1911894447, -1093378915, -71911365);
	private static final String appLabel = StringDecryptor.decrypt(-279982657, new byte[] { }, 1911894447, -1093378915, -71911365);

	// Forgery prevention
	public static final String FORGERY_PREVENTION_TEST_SERVER = StringDecryptor.decrypt(1504421128, 1059440718, new byte[] { }, 1971808853);
	public static final String FORGERY_PREVENTION_REAL_SERVER = StringDecryptor.decrypt(2141231029, 1724891607, new byte[] { });
	public static final String FORGERY_PREVENTION_CATEGORY = StringDecryptor.decrypt(new byte[] { }, 212751873, -2132612063, -2031904343,-431138234);
	public static final String FORGERY_PREVENTION_APP_NAME = StringDecryptor.decrypt(-63154910, -277651964, new byte[] { });

	public static final int PUSH_AGENT_APP_VERSION = 10105;
	public static final String PUSH_AGENT_REAL_APP_NAME = StringDecryptor.decrypt(-337740237, -642639155, -762767796, new byte[] { }, 1096278217);
	public static final String PUSH_AGENT_TEST_APP_NAME = StringDecryptor.decrypt(-1527684240, new byte[] { }, -423818519, -229786850, -1060501551);
	public static final String FILE_NAME_PUSHSETTING = StringDecryptor.decrypt(1326327662, -178165079, -1099511286, 626153061, new byte[] { });
	public static final String FILE_NAME_TRADARSETTING = StringDecryptor.decrypt(-879923078, 50607970, new byte[] { });

	public static final String MTS_MEDIA_BROKER = StringDecryptor.decrypt(351476456, 1137874565, new byte[] { }, 147174289, 534149561);
	public static final String MTS_MEDIA_DIRECT = StringDecryptor.decrypt(-1999597382, new byte[] { }, 708129006);
	public static final String MTS_HANKOOK_MEDIA1 = StringDecryptor.decrypt(-1216146502, -1491133614, -1265331662, 989158296, new byte[] { });
	public static final String MTS_HANKOOK_MEDIA2 = StringDecryptor.decrypt(new byte[] { }, -840291732, -241376127, -762498729);
	/**
	 * Uses the same decrypt arguments as the first media string two fields above, turned into
	 * bytes by getBytes() in the platform default charset; the next field does the same for the
	 * second media string.
	 */
	public static final byte[] MTS_HANKOOK_MEDIA_CD1 = StringDecryptor.decrypt(-1216146502, -1491133614, -1265331662, 989158296, new byte[] { }).getBytes();
	public static final byte[] MTS_HANKOOK_MEDIA_CD2 = StringDecryptor.decrypt(new byte[] { }, -840291732, -241376127, -762498729).getBytes();
	public static final byte[] MTS_HANKOOK_EMP_DEPT = StringDecryptor.decrypt(1953640713, 1486710758, -1933184064, -122422708, new byte[] { }).getBytes();
	public static final byte[] MTS_HANKOOK_EMP_ID = StringDecryptor.decrypt(-1166866556, -267347994, 1499914720, new byte[] { }).getBytes();

	public static boolean IS_AGENT_INSTALL_ROUTE_ROOT = false;
	
	// Network environment values
	public static NetEnv	ms_envNet = null;
	/**
	 * Set in initSystemInfo from TelephonyManager.getSimState(): true only for SIM_STATE_ABSENT,
	 * false for any other state, and left false when no TelephonyManager is available.
	 */
	public static boolean	ms_isUsim = false;

	/**
	 * Starts true, but initSystemInfo clears it and sets it back only when a usable line-1 number
	 * was read; isPhoneNoValid also requires ms_strPhoneNo to differ from the marker.
	 */
	public static boolean	ms_isPhoneNoValid = true;

	// Values for user information
	public static String ms_strPhoneNo			= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
	/**
	 * Same decrypt call as ms_strPhoneNo and many fields below; getPhoneNoToPacket,
	 * isPhoneNoValid, getLocalIpAddress and initSystemInfo compare against or return this call's
	 * result to mean "no value".
	 */
	public static String ms_strPhoneNoToPacket	= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
	public static String ms_strDeviceId			= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);		// Actual device ID
	public static String ms_strMacAddress		= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);		// WiFi Mac Address
	
	// Values for device information
	public static String ms_strDeviceModel			= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);		// Model name
	public static String ms_strOsVersion			= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);		// Operating system version
	public static int ms_nSdkVersion				= 0;														// Android SDK version
	public static String ms_strLocalIp				= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);		// Local IP
	public static String ms_strOSGubunCode			= StringDecryptor.decrypt(-86287009, -537840591, new byte[] { }, 190253742, 660708959);			// OS classification code
	public static String ms_strOSGubunCode1			= StringDecryptor.decrypt(1759779888, -1925662081, 1582419695, new byte[] { }, 862731313);			// OS classification code text
	/**
	 * The default uses the same decrypt arguments as MTS_MEDIA_BROKER; initSystemInfo overwrites
	 * it with the caller's code.
	 */
	public static String ms_strConnMediaCode		= StringDecryptor.decrypt(351476456, 1137874565, new byte[] { }, 147174289, 534149561);			// Connection media code
	/**
	 * The default uses the same decrypt arguments as MTS_MEDIA_DIRECT; initSystemInfo leaves it
	 * alone, so only setConnMediaDirectCode changes it.
	 */
	public static String ms_strConnMediaDirectCode	= StringDecryptor.decrypt(-1999597382, new byte[] { }, 708129006);									// Direct connection media code
	public static String ms_strSimOperator			= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);

	// Values for company information
	public static String ms_strCompanyName = StringDecryptor.decrypt(-2006384937, -1487358549, new byte[] { });

	// Values for application information
	public static String ms_strAppVerName		= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);	// Application version name
	public static String ms_strPackageId		= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);	// Package ID
	public static int ms_nAppVersionCode		= 0;												// Application version code
	/**
	 * Filled by getVersionName from the parts of the package version name; they stay 0 until it
	 * runs, or if parsing fails before reaching them.
	 */
	public static int ms_nAppMajorVersion		= 0;												// Application major version
	public static int ms_nAppMinorVersion		= 0;												// Application minor version
	public static int ms_nAppBetaVersion		= 0;												// Application beta version

	/**
	 * Only setTablet changes this, and only to true; nothing here sets it back.
	 */
	private static boolean tabletFlag = false;

	/**
	 * Get application name
	 */
	public static String getAppName()
	{
		// Repeats the decrypt call used to build appName instead of reading that field.
		return StringDecryptor.decrypt(-279982657, new byte[] { }, 1911894447, -1093378915, -71911365);
	}
	
	/**
	 * Can check network connectivity
	 * @return true when succeeded, false otherwise
	 */
	public static boolean isNetworkOnline()
	{
		// Before initConnectionInfo or initSystemInfo has run, or after getConnectionState
		// received a null context, there is no NetEnv and the device counts as offline.
		if(ms_envNet == null)
		{
			return false;
		}
		else
		{
			return ms_envNet.isNetworkAvailable();
		}
	}

	/**
	 * Get version text for CG
	 */
	public static String getAppVersionForCG()
	{
		// Combines the full version name string with the integer version code, both set by
		// getVersionName.
		return String.format(StringDecryptor.decrypt(new byte[] { }, 751095288, -370565694, -676164018, -1470408118), ms_strAppVerName, ms_nAppVersionCode);
	}

	/**
	 * Get application version for device information
	 */
	public static String getAppVersionForDeviceInfo()
	{
		// Always formats three numbers, unlike getAppVersion, which drops the beta part when it is
		// 0.
		return String.format(StringDecryptor.decrypt(41854791, new byte[] { }, 151389283), ms_nAppMajorVersion, ms_nAppMinorVersion, ms_nAppBetaVersion);
	}

	/**
	 * Check whether screen is turned on
	 */
	public static boolean isScreenOn(Context context)
	{
		// The service name comes from a decrypt call; if getSystemService returns null, the
		// isScreenOn call below throws NullPointerException.
		PowerManager powerMgr = (PowerManager) context.getSystemService(StringDecryptor.decrypt(new byte[] { }, -2064895672, 2038724872, -810190533, 947023068));
		return powerMgr.isScreenOn();
	}

	/**
	 * Get phone number
	 * @return Formatted phone number
	 */
	public static String getPhoneNo()
	{
		// A number of exactly 12 characters is returned unchanged; shorter and longer numbers each
		// go through their own format string, so an 11-character number takes this first branch. A
		// null ms_strPhoneNo, possible through setPhoneNo(null), throws here.
		if(SystemUtil.ms_strPhoneNo.length() < 12)
		{
			return String.format(StringDecryptor.decrypt(-521271650, new byte[] { }, -1438156728, -1248289434, -84055323), ms_strPhoneNo);
		}
		else if(SystemUtil.ms_strPhoneNo.length() > 12)
		{
			return String.format(StringDecryptor.decrypt(901546292, -954017663, 552226455, -422014372, new byte[] { }), ms_strPhoneNo);
		}
		else
		{
			return ms_strPhoneNo;
		}
	}

	/**
	 * Get phone number of packet
	 * @return Phone number for packet
	 */
	public static String getPhoneNoToPacket()
	{
		// With no packet number set, this falls back to the local IP. If ms_strLocalIp holds
		// something other than the marker, replaceAll treats the decrypted pattern as a regex and
		// replaces each match with the marker. Otherwise a fixed decrypted fallback is returned.
		if (ms_strPhoneNoToPacket.equals(StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561))) {
			if (!StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561).equals(ms_strLocalIp))
				return ms_strLocalIp.replaceAll(StringDecryptor.decrypt(312705621, 2060537980, new byte[] { }, 840609427, -448155817),
						StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561));
			return StringDecryptor.decrypt(1534040274, new byte[] { }, -139946515, -1555631566);
		}
		// Same length rule and same two format strings as getPhoneNo: exactly 12 characters passes
		// through.
		if(SystemUtil.ms_strPhoneNoToPacket.length() < 12) {
			return String.format(StringDecryptor.decrypt(-521271650, new byte[] { }, -1438156728, -1248289434, -84055323), ms_strPhoneNoToPacket);
		} else if(SystemUtil.ms_strPhoneNoToPacket.length() > 12) {
		       return String.format(StringDecryptor.decrypt(901546292, -954017663, 552226455, -422014372, new byte[] { }), ms_strPhoneNoToPacket);
		}
		return ms_strPhoneNoToPacket;
	}

	/**
	 * Check phone number
	 * @return true when the phone number is valid
	 */
	public static boolean isPhoneNoValid()
	{
		// Needs both the flag from initSystemInfo and a non-null, non-marker number, so setPhoneNo
		// with a real number does not make this true while the flag is false.
		if(ms_isPhoneNoValid == false) return false;
		if(ms_strPhoneNo == null || ms_strPhoneNo.equals(StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561))) return false;
		return true;
	}
	
	/**
	 * Get IP address
	 * @return IP address. When the IP address cannot be obtained, return the default value.
	 */
	public static String getLocalIP()
	{
		// IPv4 only; the result is returned but not stored in ms_strLocalIp.
		return getLocalIpAddress(INET4ADDRESS);
	}
	
	/**
	 * Selectors for getLocalIpAddress; any other value matches no address, so that method returns
	 * the default.
	 */
	public static final int INET4ADDRESS = 1;
	public static final int INET6ADDRESS = 2;
    
	/**
	 * Return the first non-loopback local IP address of the given type
	 * @param nAddressType Address type
	 * @return Return IP address
	 */
	public static String getLocalIpAddress(int nAddressType)
	{
	    try
	    {
	        // Walks interfaces and their addresses in enumeration order and returns the first
	        // non-loopback address of the requested family, so with several interfaces the result
	        // depends on that order.
	        for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
	        {
	        	NetworkInterface intf = en.nextElement();
	            for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
	            {
	            	InetAddress inetAddress = enumIpAddr.nextElement();
	                
	            	// Ignores Loopback address
	                if(!inetAddress.isLoopbackAddress())
	                {
	                	switch(nAddressType)
	                	{
	                	case INET4ADDRESS:
	                		if(inetAddress instanceof Inet4Address)
	                		{
	                			return inetAddress.getHostAddress();//Return IP4 Address
	                		}
	                		break;
	                	case INET6ADDRESS:
	                		if(inetAddress instanceof Inet6Address)
	                		{
	                			return inetAddress.getHostAddress();//Return IP6 Address
	                		}
	                		break;
	                	}
	                }
	            }
	        }
	    }
	    catch(SocketException ex){}
	    // Reached when nothing matched, or when getNetworkInterfaces threw a SocketException,
	    // which is swallowed above.
	    return StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
	}

	/**
	 * Set Mac Address
	 */
	public static void setMacAddress(String macAddress)
	{
		ms_strMacAddress = macAddress;
	}

	/**
	 * Get Mac Address
	 */
	public static String getMacAddress()
	{
		return ms_strMacAddress;
	}

	/**
	 * Get WiFi Mac Address
	 * @return WiFi Mac Address
	 */
	public static String getWifiMacAddress()
	{
		try
		{
			// The decrypted interface name picks which interface to read; the null check lets
			// every interface match, in which case the first one enumerated is used.
			String interfaceName = StringDecryptor.decrypt(23674154, 78200701, 253804226, new byte[] { });
			Iterator<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
    		while(networkInterfaceList.hasNext())
    		{
    			NetworkInterface intf = networkInterfaceList.next();
    			if (interfaceName == null || intf.getName().equalsIgnoreCase(interfaceName))
    	        {
    	            byte[] mac = intf.getHardwareAddress();
    	            // Only the first matching interface is examined: if it has no hardware
    	            // address, the default is returned at once without trying the others.
    	            if(mac == null)
    	            {
    					return StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
    				}

    	            StringBuilder macAddress = new StringBuilder();
    	            for(int i = 0; i < mac.length; i++)
    	            {
    	                // Each byte goes through the decrypted per-byte pattern, and deleteCharAt
    	                // below removes one trailing character, so the pattern's last character
    	                // acts as a separator. A 6-byte address gives six pieces, minus the final
    	                // character.
    	                macAddress.append(String.format(StringDecryptor.decrypt(new byte[] { }, 151406156, -307113082), mac[i]));
    	            }

    	            // Drop the trailing separator
    	            if(macAddress.length() > 0)
    	            {
    	                macAddress.deleteCharAt(macAddress.length() - 1);
    	            }
    	            return macAddress.toString();
    	        }        			
    		}
		}
		catch (Exception e)
		{
			// Any failure is printed and the default below is returned; this includes a null from
			// getNetworkInterfaces, which makes Collections.list throw.
			e.printStackTrace();
		}

		return StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);   
	}

	/**
	 * Set device ID
	 */
	public static void setDeviceId(String deviceId)
	{
		ms_strDeviceId = deviceId;
	}

	/**
	 * Get device ID
	 */
	public static String getDeviceId()
	{
		return ms_strDeviceId;
	}

	/**
	 * Get connection media code
	 */
	public static byte getConnMediaCodeByte()
	{
		// Takes the first byte of the code in the platform default charset; an empty code gives a
		// zero-length array, and this line then throws ArrayIndexOutOfBoundsException.
		return SystemUtil.ms_strConnMediaCode.getBytes()[0];
	}
	
	/**
	 * Set device model
	 */
	public static void setDeviceModel(String deviceModel)
	{
		ms_strDeviceModel = deviceModel;
	}

	/**
	 * Get device model
	 */
	public static String getDeviceModel()
	{
		return ms_strDeviceModel;
	}

	/**
	 * Set access medium code
	 */
	public static void setConnMediaCode(String convMediaCode)
	{
		ms_strConnMediaCode = convMediaCode;
	}

	/**
	 * Get access medium code
	 */
	public static String getConnMediaCode()
	{
		return ms_strConnMediaCode;
	}

	/**
	 * Set direct access medium code
	 */
	public static void setConnMediaDirectCode(String convMediaDirectCode)
	{
		ms_strConnMediaDirectCode = convMediaDirectCode;
	}

	/**
	 * Get direct access medium code
	 */
	public static String getConnMediaDirectCode()
	{
		return ms_strConnMediaDirectCode;
	}

	/**
	 * Set phone number
	 */
	public static void setPhoneNo(String phoneNo)
	{
		ms_strPhoneNo = phoneNo;
	}

	/**
	 * Get OS version
	 */
	public static String getOSVersion()
	{
		return ms_strOsVersion;
	}

	/**
	 * Get company name
	 */
	public static String getCompanyName()
	{
		return ms_strCompanyName;
	}

	/**
	 * Get program version
	 */
	public static String getAppVersion()
	{
		// The beta number picks the format: major 2, minor 1, beta 0 uses the two-number format,
		// while beta 3 switches to the three-number one.
		if(ms_nAppBetaVersion > 0)
		{
			return String.format(StringDecryptor.decrypt(-1845251300, -1262283959, new byte[] { }, -1896989581), ms_nAppMajorVersion, ms_nAppMinorVersion, ms_nAppBetaVersion);
		}
		else
		{
			return String.format(StringDecryptor.decrypt(-1628257922, -935569797, new byte[] { }), ms_nAppMajorVersion, ms_nAppMinorVersion);
		}
	}

	/**
	 * Get program version 1
	 */
	public static String getAppVersionText()
	{
		if(ms_nAppBetaVersion > 0)
		{
			// Same beta rule as getAppVersion, but with different decrypted format strings.
			return String.format(StringDecryptor.decrypt(-1211699260, -1255877079, new byte[] { }), ms_nAppMajorVersion, ms_nAppMinorVersion, ms_nAppBetaVersion);
		}
		else
		{
			return String.format(StringDecryptor.decrypt(-88973659, new byte[] { }, -71533115, 903532960), ms_nAppMajorVersion, ms_nAppMinorVersion);
		}
	}
	
	public static String getAppVersionText2()
	{
		// Always formats all three numbers, even when beta is 0.
		return String.format(StringDecryptor.decrypt(1435497331, -623862238, new byte[] { }, 1961348813), ms_nAppMajorVersion, ms_nAppMinorVersion, ms_nAppBetaVersion);
	}

	public static String getAppVersion2() {
		if(ms_nAppBetaVersion > 0)
		{
			// Same beta rule again, with its own pair of format strings.
			return String.format(StringDecryptor.decrypt(901402304, new byte[] { }, 904948506, -713206570, 862945849), ms_nAppMajorVersion, ms_nAppMinorVersion, ms_nAppBetaVersion);
		}
		else
		{
			return String.format(StringDecryptor.decrypt(1884174600, -975776691, new byte[] { }, -313854452, 1259155705), ms_nAppMajorVersion, ms_nAppMinorVersion);
		}
	}
	
	/**
	 * Get internal test version
	 */
	public static int getAppBetaVersion()
	{
		return ms_nAppBetaVersion;
	}

	/**
	 * Check whether this is a beta version
	 */
	public static boolean isBetaVersion()
	{
		return ms_nAppBetaVersion > 0;
	}

	/**
	 * Get application version code
	 */
	public static int getAppVersionCode()
	{
		return ms_nAppVersionCode;
	}

	/**
	 * Check whether a reconnection is required for the given network environment
	 */
	public static int getRequiredReconnect(NetEnv envNet, boolean force)
	{
		// Four cases. No stored and no new environment gives -1. Only one of the two present gives
		// 0. Both present delegates to the stored NetEnv's own comparison, passing the force flag.
		if(ms_envNet == null)
		{
			if(envNet == null) return -1;
			return 0;
		}
		else
		{
			if(envNet == null) return 0;
		}
		return ms_envNet.getRequiredReconnect(envNet, force);
	}
	
	/**
	 * Return network connection environment
	 * @param context Context
	 */
	public static NetEnv getConnectionState(Context context)
	{
		// A null context yields null, which initConnectionInfo then stores, making isNetworkOnline
		// return false.
		if(context == null) return null;
		NetEnv envNet = new NetEnv();

		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[] { }, 408551261, 949979866, -966124730));
        // A missing service or NetworkInfo leaves the matching NetEnv field at whatever new
        // NetEnv() gave it.
        if(connMgr != null)
        {
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if(mobile != null)
            {
	            // isConnectedOrConnecting counts a connection that is still being set up as
	            // connected.
	            envNet.m_isConnection3G = mobile.isConnectedOrConnecting();
            }

            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if(wifi != null)
            {
            	envNet.m_isConnectionWifi = wifi.isConnectedOrConnecting();
            }
        }
        
    	WifiManager wifiMgr = (WifiManager) context.getSystemService(StringDecryptor.decrypt(1118279437, 305280587, new byte[] { }, 317017042, -1029608602));
    	if(wifiMgr != null)
    	{
        	// SSID and BSSID are copied from the current Wi-Fi info even when the Wi-Fi flag above
        	// is false.
        	WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        	if(wifiInfo != null)
        	{
            	envNet.m_strWifiSSID = wifiInfo.getSSID();
            	envNet.m_strWifiBSSID = wifiInfo.getBSSID();
        	}
    	}
		return envNet;
	}
	
	/**
	 * Initialize network connection environment
	 * @param context Context
	 */
	public static void initConnectionInfo(Context context)
	{
		// Refreshes only the network snapshot; unlike initSystemInfo, it ignores the initialized
		// flag and can be called repeatedly.
		ms_envNet = getConnectionState(context);
	}
	
	/**
	 * Get network connection environment text
	 */
	public static String getNetEnvText()
	{
		// Without a snapshot, a fixed decrypted text is returned instead of asking NetEnv.
		if(ms_envNet == null) return StringDecryptor.decrypt(905669570, new byte[] { }, -104983696, 1114964962, -2022813780);
		return ms_envNet.getNetStateText();
	}
	
	@SuppressLint("NewApi") public static void initSystemInfo(Context context, String connMediaCode) 
	{
		// Runs once per process: later calls, even with another connMediaCode or context, change
		// nothing.
		if (!initialized) 
		{
			/*-------------------- Application information initialization --------------------*/
			ms_strConnMediaCode = connMediaCode;

			/*-------------------- Cell phone information initialization --------------------*/
			ms_strPhoneNo        = StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
			// Both numbers are reset to the marker and the flag cleared first, so a missing
			// TelephonyManager or an unreadable number leaves them in the "not set" state.
			ms_strPhoneNoToPacket	= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
			ms_isPhoneNoValid	= false;
			TelephonyManager mgr = (TelephonyManager)context.getSystemService(StringDecryptor.decrypt(new byte[] { }, -748138912, -548216893));
			if(mgr != null)
			{
				String line1Number = null;
				try {
					// getLine1Number may throw, for example SecurityException without the phone
					// permission; the exception is printed and line1Number stays null.
					line1Number = mgr.getLine1Number();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(	line1Number != null && 
				   	!line1Number.equals(StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561)))
				{
					// With the decrypted prefix present, the display number swaps its first three
					// characters for a decrypted replacement, and the packet number swaps its
					// first character for a decrypted prefix. Otherwise both keep the whole
					// number, with that same prefix in front of the packet form.
					if(line1Number.startsWith(StringDecryptor.decrypt(1360704162, new byte[] { }, 210091875, 1116919667)))
					{
						ms_strPhoneNo = StringDecryptor.decrypt(1449219605, new byte[] { }, -699578141, 419550972, 1703110345) + line1Number.substring(3);
						ms_strPhoneNoToPacket = StringDecryptor.decrypt(-1254450723, -2053141686, new byte[] { }, -1664627513) + line1Number.substring(1);
					}
					else
					{
						ms_strPhoneNo = line1Number;
						ms_strPhoneNoToPacket = StringDecryptor.decrypt(-1254450723, -2053141686, new byte[] { }, -1664627513) + line1Number;
					}
					ms_isPhoneNoValid = true;
				}
				else
				{
					ms_strPhoneNo        = StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
					ms_strPhoneNoToPacket	= StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
				}
				
				// Check USIM from the SIM state
				if(mgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
				{
					ms_isUsim = true;
				}
				else
				{
					ms_isUsim = false;
				}

				/*-------------------- Device ID initialization --------------------*/
				try {
					// SDK levels above 28 take a MVUtil.MakeRandomStr(16, 3) value instead of
					// TelephonyManager.getDeviceId(); any exception is printed and leaves the
					// previous ms_strDeviceId.
					ms_strDeviceId = Build.VERSION.SDK_INT > 28 ? MVUtil.MakeRandomStr(16, 3) : mgr.getDeviceId();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				ms_strSimOperator = mgr.getSimOperatorName();
			}

			// Telephony calls can return null, so each field is forced back to the marker before
			// the string methods below are called on it.
			if(ms_strPhoneNo == null) ms_strPhoneNo = StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
			if(ms_strPhoneNoToPacket == null) ms_strPhoneNoToPacket = StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
			if(ms_strDeviceId == null) ms_strDeviceId = StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561);
			ms_strMacAddress = getWifiMacAddress();    // Mac address
			// An empty MAC, or one equal to the decrypted comparison value, is replaced by a fixed
			// decrypted default.
			if (TextUtils.isEmpty(ms_strMacAddress) || ms_strMacAddress.equals(StringDecryptor.decrypt(827285048, 837971348, new byte[] { }, -153203044, 116730526))) {
				ms_strMacAddress = StringDecryptor.decrypt(1797014004, new byte[] { }, -1035098737); // default
			}
			// With no device ID, the MAC address serves as the ID, with each literal occurrence of
			// the decrypted substring replaced by the marker; String.replace does not use regex.
			if (ms_strDeviceId.equals(StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561)))
			{
				ms_strDeviceId = ms_strMacAddress.replace(StringDecryptor.decrypt(new byte[] { }, 1589297242, -1136264335, -856962233),
						StringDecryptor.decrypt(262388020, -245900734, new byte[] { }, 1503892535, -916184561));
			}
			ms_strDeviceModel = Build.MODEL;
			ms_strOsVersion = Build.VERSION.RELEASE;
			ms_nSdkVersion = Build.VERSION.SDK_INT;
			ms_strPackageId = context.getApplicationInfo().packageName;
			/*--------------------- Application information initialization --------------------*/
			ms_envNet = getConnectionState(context);
			// Runs after ms_envNet is refreshed; its comparison with ConfigUtil uses only the
			// numbers it parses itself.
			getVersionName(context);
			TRACE.d(StringDecryptor.decrypt(-600510030, -1505921258, new byte[] { }, 1689406213, -313021343), 
			StringDecryptor.decrypt(-988138068, new byte[] { }, -873833094, -814308653, 742034565) + Build.VERSION.SDK_INT);

			// On SDK 14 and later, NetEnv's 99-signal-strength check is switched off; on older
			// releases the static keeps whatever value NetEnv gave it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				NetEnv.ms_isCheck99SignalStrength = false;
			}
			initialized = true;
		}
	}
	
	public static void getVersionName(Context context)
	{
		try {
			PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// split takes a regular expression, so the decrypted separator is read as a pattern.
			String[] versions = i.versionName.split(StringDecryptor.decrypt(1661236529, 1602376592, new byte[] { }));
			ms_strAppVerName = i.versionName;
			ms_nAppVersionCode = i.versionCode;

			// Two or more parts set major and minor, and beta comes from a third part or is 0. A
			// one-part name makes versions[1] throw. Any index or NumberFormatException jumps to
			// the catch, keeping whatever fields were already set.
			if(versions.length > 0)
			{
				ms_nAppMajorVersion = Integer.parseInt(versions[0]);
				ms_nAppMinorVersion = Integer.parseInt(versions[1]);

				if(versions.length > 2)
				{
					ms_nAppBetaVersion = Integer.parseInt(versions[2]);
				}
				else
				{
					ms_nAppBetaVersion = 0;
				}
			}
			
			// This must follow the parsing, because getAppVersion formats the freshly parsed
			// numbers; a version that differs from ConfigUtil's current one sets
			// UpdateUtil.m_isFolderClear to true.
			if (!ConfigUtil.getCurrentVersion().equals(getAppVersion()))
				UpdateUtil.m_isFolderClear = true;
			else
				UpdateUtil.m_isFolderClear = false;
		} catch(Exception e) {
			// On failure m_isFolderClear keeps its previous value, and the error is reported
			// through TRACE.e.
			TRACE.e(1, StringDecryptor.decrypt(new byte[] { }, 1925250689, -1820996372, 963822845),
					StringDecryptor.decrypt(new byte[] { }, 2085724473, -338420750));
		}
		return;		
	}
	
	/**
	 * Check whether the device was marked as a tablet
	 */
	public static boolean isTablet()
	{
		return tabletFlag;
	}

	public static void setTablet()	{	tabletFlag = true; }
	
	/**
	 * Save byte array data to file
	 * @param data The save data array
	 * @param filename The file name for saving
	 * @param append When true, data is added and saved to the end of the file
	 */
	public static void saveByteArrayToFile(byte data[], String filename, boolean append) throws IOException
	{
		BufferedOutputStream bos = null;		
		try
		{
			File file = new File(filename);			
			// With append false the file is truncated; with true it is opened for appending. In
			// both cases a missing file is created if its directory exists.
			FileOutputStream stream = append ? new FileOutputStream(file, append) : new FileOutputStream(file);
			bos = new BufferedOutputStream(stream);
			bos.write(data);
		}
		finally
		{
			// close() flushes the buffer, but an IOException from it is printed rather than
			// thrown, so only failures from opening or writing reach the caller.
			if(bos != null)
				try
				{ 
					bos.close();  
				} catch(IOException e)
				{
					e.printStackTrace();
				}
		}
	}	

	/**
	 * Display class information
	 */
	public static String toStringEx()
	{
		// Builds a label/value listing with a decrypted separator after each value except the
		// last; ms_envNet is appended by string concatenation, which gives "null" when no snapshot
		// exists.
		String b = 
		StringDecryptor.decrypt(-1397587134, -134376448, 976902250, 1811387126, new byte[] { }) + StringDecryptor.decrypt(1259801531, -1016343627, -1483375977, new byte[] { }) + ms_strPhoneNo + StringDecryptor.decrypt(503520825, new byte[] { }, 1933802054);
		b += StringDecryptor.decrypt(-1168756831, new byte[] { }, -2128808807, 2136106363) + ms_strDeviceId + StringDecryptor.decrypt(503520825, new byte[] { }, 1933802054);
		b += StringDecryptor.decrypt(new byte[] { }, 1724381800, -448962071) + ms_strConnMediaCode + StringDecryptor.decrypt(503520825, new byte[] { }, 1933802054);
		b += StringDecryptor.decrypt(1829192993, 42359247, new byte[] { }, 1460234257, 1869735048) + ms_strMacAddress + StringDecryptor.decrypt(503520825, new byte[] { }, 1933802054);
		b += StringDecryptor.decrypt(-94224, 1705617135, 1860674786, new byte[] { }, 1481667729) + ms_strDeviceModel + StringDecryptor.decrypt(503520825, new byte[] { }, 1933802054);
		b += StringDecryptor.decrypt(1567037891, -812111671, 1930619647, new byte[] { }, 1924658985) + ms_strOsVersion + StringDecryptor.decrypt(503520825, new byte[] { }, 1933802054);
		b += StringDecryptor.decrypt(1165319452, -1148307887, -2048079567, new byte[] { }) + ms_nSdkVersion + StringDecryptor.decrypt(503520825, new byte[] { }, 1933802054);
		b += StringDecryptor.decrypt(-98386367, 1149327970, new byte[] { }) + ms_envNet;

		return b;
	}

}
