/*
 * Keeps the app's settings in one SharedPreferences file, named by PREF_MAIN_NAME, behind static
 * typed getters and setters keyed by the string constants declared below. initConfig must run
 * first. It caches the file in preferences, writes defaults for missing keys and carries values
 * over from an older preference file. Until it runs, the cached getters return their default
 * argument and the setters drop their writes, while the methods that take a Context open the same
 * file themselves and so work at any time. loadConfigFile and saveConfigFile move a fixed set of
 * settings to and from a Properties file through FileIOUtil, and loadConnectInfo and
 * saveConnectInfo do the same for the server address held in SessionInfo.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evsario.corelib.shared.data.SessionInfo;
import com.zalrira.pushagent.agent.NTPAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import static unnamed.StringDecryptor.*;

/**
 * All members are static, so every caller shares one cached preferences handle and one m_oContext;
 * the class holds no per-instance state.
 */
public class ConfigUtil
{
	private static final String	PREF_UNUSED_KEY											= decryptBytesVariant06(2037889287, -357563624, new byte[] {}, -390603449);

	/**
	 * Name of the SharedPreferences file. The cached handle from initConfig and every
	 * Context-taking method open this same file in MODE_PRIVATE, so a write through either path is
	 * seen by the other.
	 */
	public static final String	PREF_MAIN_NAME											= decryptBytesVariant09(710815057, new byte[] {}, 1315262470, -117891809, -1148887133);

	public static final int		CALL_GATE_UNKNOWN										= 0;
	public static final int		CALL_GATE_AGREE											= 1;
	public static final int		CALL_GATE_DISAGREE										= 2;

	public static final String	LOGIN_ID_SAVE											= decryptBytesVariant04(new byte[] {}, -759834993, -1136307194, -2029376494);
	public static final String	LOGIN_ID_SESSION										= decryptBytesVariant06(-895099273, -1184122791, new byte[] {}, 201746695);
	/**
	 * Key for the BASE64 copy of the session user id, written by setUserIdBase64Enc and read by
	 * getUserIDEnc; it stays in step with LOGIN_ID_SESSION only when the id is written through
	 * setSessionUserId.
	 */
	public static final String	LOGIN_ID_SESSION_BASE64_ENC								= decryptBytesVariant11(87336081, 596700300, 1379983286, new byte[] {}, -1835616594);
	public static final String	LOGIN_PW_SESSION										= decryptBytesVariant09(-2032445314, new byte[] {}, -628062727, 1378984838, -1725042921);
	public static final String	LOGIN_CERT_PW											= decryptBytesVariant12(942751700, -1298432596, -911777616, 657527289, new byte[] {});
	public static final String	LOGIN_AUTO_KEY											= decryptBytesVariant12(-1334576867, 701845277, 2107458852, 2101521403, new byte[] {});
	public static final String	LOGIN_NOTI_SET											= decryptBytesVariant06(-558984182, 2132997608, new byte[] {}, -231841562);
	public static final String	LOGIN_INPUT_VIEWCHOICE									= decryptBytesVariant07(-882238241, -1400799334, 192856417, new byte[] {});
	public static final String	LOGIN_INPUT_SAVECERTDN									= decryptBytesVariant08(new byte[] {}, 480646397, -1360735621, -133640320, -1148284894);
	public static final String	LOGIN_SESSION_USERID_SCREEN								= decryptBytesVariant05(-1353826501, new byte[] {}, -901666360, -1384899291);

	public static final String	LOGIN_VIEW_TAB											= decryptBytesVariant11(359032731, 1694849284, 595245101, new byte[] {}, 537343978);

	public static final String	AUTO_LOGIN												= decryptBytesVariant08(new byte[] {}, 1997262245, -1060188537, 662195778, 1666426573);
	public static final String	AUTO_ASSET_ABLE											= decryptBytesVariant11(-1372657651, 1848133810, -769954816, new byte[] {}, -962452026);
	public static final String	AUTO_CERT_LOGOUT										= decryptBytesVariant11(1262363876, 1366750195, -487102889, new byte[] {}, 546964493);
	public static final String	AUTO_CERT_LOGOUT_TIME									= decryptBytesVariant04(new byte[] {}, 1998442997, 2062383930, -1274544318);

	/**
	 * Holds the start-screen code that getCurrentStartScreen maps to a screen name; loadConfigFile
	 * stores it as text, which the string fallback in getInt parses back to an int.
	 */
	public static final String	MAIN_COMMON_STARTSCREEN									= decryptBytesVariant06(-1800533797, 401929647, new byte[] {}, -1195706292);
	public static final String	MAIN_COMMON_ACCOUNT_ACCPWNUM							= decryptBytesVariant06(-409196712, 1755368590, new byte[] {}, -461006371);
	public static final String	MAIN_TUJAJA												= decryptBytesVariant03(593416981, -501020820, new byte[] {});
	public static final String	MAIN_BOTTOM_FUNCTION									= decryptBytesVariant07(416666774, -914192416, -769228679, new byte[] {});

	public static final String	MAIN_ORDER_BTN											= decryptBytesVariant09(-1498203184, new byte[] {}, 382226950, 114950180, -1955293477);
	public static final String	MAIN_MYORDER											= decryptBytesVariant07(-910802581, 309756029, -303306357, new byte[] {});
	public static final String	MAIN_NIGHT_ORDER_BTN									= decryptBytesVariant09(1166544783, new byte[] {}, 1245606029, 1079384132, 639827222);
	public static final String	MAIN_NIGHT_MYORDER										= decryptBytesVariant05(395348540, new byte[] {}, -1242426568, -2041383601);
	public static final String	MAIN_ALRIM_VIBRATOR										= decryptBytesVariant05(-1794987036, new byte[] {}, 1518805783, 1688419006);
	public static final String	MAIN_COMMON_KEEPCERTLOGIN								= decryptBytesVariant10(1893462487, -495418912, new byte[] {}, 1364197673, 1139309906);
	/**
	 * Written by initConfig for MAIN_COMMON_KEEPCERTLOGIN when that key is not stored yet.
	 */
	public final static boolean	MAIN_COMMON_KEEPCERTLOGIN_DEFAULT						= true;
	public static final String	MAIN_COMMON_HOGA_INVERSE								= decryptBytesVariant11(-1844451683, -168105579, -75146054, new byte[] {}, 2099562687);
	public static final String	MAIN_COMMON_HOGA_RATIO									= decryptBytesVariant07(513038597, 453595594, 2069330543, new byte[] {});
	public static final String	MAIN_COMMON_KEEPLIGHT									= decryptBytesVariant02(-290488136, new byte[] {}, 619128286);
	public static final String	MAIN_COMMON_USE_REAL_SISE								= decryptBytesVariant01(new byte[] {}, -1466173459, -1507398796);
	public static final String	MAIN_COMMON_FONTTYPE									= decryptBytesVariant02(-271953379, new byte[] {}, 286729567);
	public static final String	MAIN_COMMON_INQUIRY_LOGIN								= decryptBytesVariant12(-361896363, -837575524, -583660258, -729390335, new byte[] {});
	public static final String	MAIN_COMMON_AUTO_VACCINE								= decryptBytesVariant09(-888914784, new byte[] {}, -1787418831, -1072044868, 1526560480);

	public static final String	CHART_INIT_NAME											= decryptBytesVariant12(60978795, 202324657, -1842554134, 1003554733, new byte[] {});

	/**
	 * Read only by getCurrentStartScreen, and only when the start-screen code is 6.
	 */
	public static final String	LAST_SCREEN_NO											= decryptBytesVariant06(1136431733, -182112626, new byte[] {}, 447296218);

	public static final String	COMMON_CONTRACT_NOTICE									= decryptBytesVariant04(new byte[] {}, 407090750, -2083008641, -628378942);

	public static final String	MAIN_ORDER_KEYPAD										= decryptBytesVariant08(new byte[] {}, 1725954031, 1376644160, 352216210, -1420109079);
	public static final String	MAIN_KEEP_ORDERPWD										= decryptBytesVariant01(new byte[] {}, -527137060, -2125974870);
	public static final String	MAIN_ORDER_CONFIRM										= decryptBytesVariant03(-1291760611, 400080279, new byte[] {});
	public static final String	MAIN_ORDER_HORIZON										= decryptBytesVariant05(336014355, new byte[] {}, -765200152, -1170362009);

	public static final String	MAIN_ALRIM_CHEGYUL										= decryptBytesVariant10(-25281561, -1143892015, new byte[] {}, -1843113246, -1235235664);
	public static final String	MAIN_ALRIM_CHEGYUL_TIME									= decryptBytesVariant11(-907518875, -1419497272, 1137579287, new byte[] {}, 1872981247);
	public static final String	MAIN_ALRIM_MARKET										= decryptBytesVariant08(new byte[] {}, -25998457, -300987246, 1431212888, 1287320840);

	public static final String	MAIN_TICKER_FLIPINTERVAL								= decryptBytesVariant04(new byte[] {}, 420296830, 1420811286, 1457225340);
	public static final String	MAIN_TICKER_JISUPREFIX									= decryptBytesVariant03(-213301592, 1976678472, new byte[] {});
	public static final String	MAIN_TICKER_UNDER_JISUPREFIX							= decryptBytesVariant08(new byte[] {}, -655318348, -1506487303, 232548839, -15425163);
	public static final String	MAIN_TICKER_NEWSPREFIX									= decryptBytesVariant09(-556816778, new byte[] {}, 923501233, -970873050, 435864822);
	/**
	 * Every TICKER_ALRIM key is a boolean toggle: initConfig seeds each missing one, and
	 * saveConfigFile and loadConfigFile carry each of them, converting between boolean and text.
	 */
	public static final String	TICKER_ALRIM_KOSPI										= decryptBytesVariant01(new byte[] {}, -1755993193, -498992284);
	public static final String	TICKER_ALRIM_KOSDAQ										= decryptBytesVariant02(-1027115757, new byte[] {}, 1003090583);
	public static final String	TICKER_ALRIM_KOSPI200									= decryptBytesVariant10(1082844952, -1030323090, new byte[] {}, 322637328, 269576445);
	public static final String	TICKER_ALRIM_DOWJONES									= decryptBytesVariant08(new byte[] {}, -1317039287, 116677396, -1260447791, 624997100);
	public static final String	TICKER_ALRIM_NASDAQ										= decryptBytesVariant10(888805430, 443013769, new byte[] {}, -1204226811, 1207121162);
	public static final String	TICKER_ALRIM_SNP										= decryptBytesVariant07(-1656797940, -1955295345, 58642404, new byte[] {});
	public static final String	TICKER_ALRIM_SNP_FUTURES								= decryptBytesVariant06(-574058123, 1154907971, new byte[] {}, -1483577105);
	public static final String	TICKER_ALRIM_NASDAQ_FUTURES								= decryptBytesVariant09(-1796070085, new byte[] {}, -2128000058, -74859768, -2074134497);
	public static final String	TICKER_ALRIM_NIKKEI										= decryptBytesVariant05(413974846, new byte[] {}, -270414956, -1475052536);
	public static final String	TICKER_ALRIM_HONGKONGHANG								= decryptBytesVariant04(new byte[] {}, -171102425, 1881219780, -1686173233);
	public static final String	TICKER_ALRIM_HONGKONGH									= decryptBytesVariant06(-1341177754, -942357477, new byte[] {}, 1521314863);
	public static final String	TICKER_ALRIM_TAIWAN										= decryptBytesVariant08(new byte[] {}, -900153187, 1246079789, -1882980346, -933984114);
	public static final String	TICKER_ALRIM_SANGHAE									= decryptBytesVariant05(1552076968, new byte[] {}, -244142333, 1743203749);
	public static final String	TICKER_ALRIM_SINGAPORE									= decryptBytesVariant06(-1869087848, -67165795, new byte[] {}, 786443907);
	public static final String	TICKER_ALRIM_KOSPI_UNDER								= decryptBytesVariant06(1602872038, 90938438, new byte[] {}, -334153089);
	public static final String	TICKER_ALRIM_KOSDAQ_UNDER								= decryptBytesVariant09(842294049, new byte[] {}, 823262176, -810886192, 379867917);
	public static final String	TICKER_ALRIM_KOSPI200_UNDER								= decryptBytesVariant09(1888322928, new byte[] {}, 1898815278, 495947047, -558985945);
	public static final String	TICKER_ALRIM_DOWJONES_UNDER								= decryptBytesVariant05(-1725722183, new byte[] {}, 984633965, 378846121);
	public static final String	TICKER_ALRIM_NASDAQ_UNDER								= decryptBytesVariant06(1084045594, -347426245, new byte[] {}, -920697394);
	public static final String	TICKER_ALRIM_SNP_UNDER									= decryptBytesVariant02(-1206162969, new byte[] {}, 1837196511);
	public static final String	TICKER_ALRIM_SNP_FUTURES_UNDER							= decryptBytesVariant07(-248426284, -594436021, 1562960235, new byte[] {});
	public static final String	TICKER_ALRIM_NASDAQ_FUTURES_UNDER						= decryptBytesVariant06(-83894017, -207438106, new byte[] {}, -1084916532);
	public static final String	TICKER_ALRIM_NIKKEI_UNDER								= decryptBytesVariant11(794615040, -1582278670, 667149851, new byte[] {}, 1535263324);
	public static final String	TICKER_ALRIM_HONGKONGHANG_UNDER							= decryptBytesVariant06(993191078, 1700566067, new byte[] {}, 1293212319);
	public static final String	TICKER_ALRIM_HONGKONGH_UNDER							= decryptBytesVariant11(-380399906, 1577580675, -1822389538, new byte[] {}, -1839533699);
	public static final String	TICKER_ALRIM_TAIWAN_UNDER								= decryptBytesVariant10(-1357739228, -1236177476, new byte[] {}, 272087852, -2123468792);
	public static final String	TICKER_ALRIM_SANGHAE_UNDER								= decryptBytesVariant03(189228085, 1692928884, new byte[] {});
	public static final String	TICKER_ALRIM_SINGAPORE_UNDER							= decryptBytesVariant11(545674822, -2094612839, -2132839209, new byte[] {}, 293274376);

	public static final String	ETC_DISPLAYLOCK_PASSWORD								= decryptBytesVariant02(-119080529, new byte[] {}, 1586081371);
	/**
	 * Read and cleared through isFirstRun; it reads true until false is stored, and while it reads
	 * true initConfig repeats its carry-over step on each start.
	 */
	public static final String	ETC_FIRSTRUN											= decryptBytesVariant09(1208745622, new byte[] {}, 714564996, -486919778, 37323633);
	// Prefix of the per-page help "first view" keys
	public static final String	HELP_FIRSTVIEW_PREFIX									= decryptBytesVariant02(948881187, new byte[] {}, -1179511597);

	public static final String	ETC_LOCKSCREEN_USE										= decryptBytesVariant04(new byte[] {}, -1045537106, 2061476213, -1236800427);
	public static final String	ETC_LOCKSCREEN_GROUPID									= decryptBytesVariant01(new byte[] {}, -2084777750, -98249290);
	public static final String	ETC_LOCKSCREEN_FIRSTVIEW								= decryptBytesVariant06(667021566, -246633126, new byte[] {}, -72024024);

	/**
	 * Count key for the list kept by setNotDisplayEventNoticeList; the entries live under
	 * EVENT_NOTICE_NOTDISPLAY followed by the index, from 0 up to the count minus 1.
	 */
	public static final String	EVENT_NOTICE_NOTDISPLAYCNT								= decryptBytesVariant10(673308567, -1071600820, new byte[] {}, -475264072, -129557736);
	public static final String	EVENT_NOTICE_NOTDISPLAY									= decryptBytesVariant10(-1421868066, -471928341, new byte[] {}, -849253216, -205177774);

	public static final String	SYSTEM_CURR_VERSION										= decryptBytesVariant01(new byte[] {}, 383421369, 2034458456);

	public static final String	ETC_GROUP_MENU_INDEX									= decryptBytesVariant09(-1417487757, new byte[] {}, -1906799020, -242740291, 1002049268);

	public static final String	ETC_PUSH_DVC_ID											= decryptBytesVariant03(-1483377662, -275922001, new byte[] {});
	public static final String	ETC_PUSH_REG_ID											= decryptBytesVariant06(658479953, 595766128, new byte[] {}, -451872655);
	public static final String	ETC_PUSH_REG_ID_FROM_LIB								= decryptBytesVariant09(1943361740, new byte[] {}, -2050915036, -1167875505, 1659771476);
	/**
	 * Holds an epoch time in milliseconds, written by setExpPushRegIdExpiredTime and compared with
	 * the clock in isExpiredPushRegId.
	 */
	public static final String	ETC_PUSH_REG_ID_EXPIRE_TIME								= decryptBytesVariant05(104240397, new byte[] {}, -545485672, 1419015375);

	public static final String	ETC_PUSH_GCM_REG_ID										= decryptBytesVariant12(-1806673861, 414309337, 1613076349, -1088095449, new byte[] {});

	public static final String	ETC_PUSH_BADGE_USE										= decryptBytesVariant04(new byte[] {}, -933131749, 71560452, -1007169040);
	public static final String	ETC_PUSH_BADGE_COUNT									= decryptBytesVariant07(1710104610, 1463289302, -527008261, new byte[] {});
	public static final String	ETC_PUSH_MESSAGE_COUNT_LIMIT							= decryptBytesVariant11(-390162754, 1909592815, 739161231, new byte[] {}, -364381668);

	public static final String	ETC_PUSH_FLAG											= decryptBytesVariant12(969340314, 243229709, -727768305, 99112843, new byte[] {});
	public static final String	ETC_CERT_EXPIRED_CHECK_DATE								= decryptBytesVariant12(2004068372, 809894414, 2075125011, -173809290, new byte[] {});

	public static final String	ETC_LOGIN_CERT_DN										= decryptBytesVariant01(new byte[] {}, -1213106841, 1226758619);

	/**
	 * Holds the 12-character id that getUUID builds once and then returns unchanged.
	 */
	public static final String	ETC_UUID												= decryptBytesVariant05(300904107, new byte[] {}, -1617788407, -472575333);

	public static final String	ETC_EMER_NOTICE_CHECK_DATETIME							= decryptBytesVariant02(-217370221, new byte[] {}, -1101385722);

	public static final String	MENU_TAB_INDEX											= decryptBytesVariant10(1832996807, 1563836403, new byte[] {}, -804515914, 1238725898);
	public static final String	ETC_APP_UPDATE_ALERT									= decryptBytesVariant08(new byte[] {}, -104048262, -1136955140, -215654773, 667951326);

	public static final String	MAIN_TEST_CONNSERVER									= decryptBytesVariant03(646128304, -1656613506, new byte[] {});
	public static final String	MAIN_TEST_UPDATE										= decryptBytesVariant02(1928223248, new byte[] {}, 1705348871);
	public static final String	MAIN_TEST_NETTRACE										= decryptBytesVariant01(new byte[] {}, -1565528124, -861779220);
	public static final String	MAIN_TEST_NETTRACE_X									= decryptBytesVariant01(new byte[] {}, -1633309904, 666722202);
	public static final String	MAIN_TEST_NETTRACE_Y									= decryptBytesVariant04(new byte[] {}, 1229524626, 269592474, 542580513);
	public static final String	MAIN_TEST_FORMDE										= decryptBytesVariant11(1018711623, 1167566645, 2063470475, new byte[] {}, 1453707690);

	public static final String	MOTU_LOGIN												= decryptBytesVariant02(191949462, new byte[] {}, -1019674563);

	public static final String	NONMEMBER_LOGIN											= decryptBytesVariant06(-2050543187, -619502856, new byte[] {}, -969042212);

	public static final String	LAST_FIDO_JOIN_AUTH_TECH								= decryptBytesVariant02(-357300932, new byte[] {}, -1502038988);

	public static final String	FIDO_DEVICE_ID											= decryptBytesVariant05(-2012383839, new byte[] {}, -1631430147, 972459423);

	public static final String	SAVED_1ST_MENU_IDX										= decryptBytesVariant07(1615001079, 956638125, 1539817840, new byte[] {});

	public static final String	CALL_GATE_AGREE_STATE									= decryptBytesVariant02(1802208809, new byte[] {}, -888046707);

	public final static int		PUSH_ALRIM_FIRSTCOUNT									= 9;
	public final static int		PUSH_ALRIM_SECONDCOUNT									= 6;

	public final static String	SEARCHING_DLG_TAB_IDX									= decryptBytesVariant05(-2096847235, new byte[] {}, 168758845, -1292397213);

	/**
	 * Null until initConfig sets it. Every method that takes no Context checks it and, while it is
	 * null, returns its default or skips the write.
	 */
	private static SharedPreferences	preferences			= null;
	public static boolean		ms_isPassEncrypt											= false;
	/**
	 * Assigned on every initConfig call, even when preferences is already cached. getPushDvcId,
	 * loadConfigFile, saveConfigFile and the carry-over step in initConfig read it, so they depend
	 * on initConfig having run.
	 */
	public static Context		m_oContext													= null;
	/**
	 * File name read by loadConfigFile and rewritten by saveConfigFile; since the field is public
	 * and mutable, changing it redirects both.
	 */
	public static String		m_sConfigFileName											= decryptBytesVariant05(-649150379, new byte[] {}, 179802874, -1521437207);
	public static String		SERVER_CONN_IP_AUTO											= decryptBytesVariant10(191743458, -363005286, new byte[] {}, 1540074343, -2071264938);

	/**
	 * The default here is the text getEnvData returns for a true Boolean, but initConfig seeds the
	 * key with the text getEnvData returns for false, so after initConfig the seeded value is what
	 * callers see.
	 */
	public static String getAutoAssetAble()
	{
		return getString(AUTO_ASSET_ABLE, decryptBytesVariant07(78096435, -1200398367, 924019072, new byte[] {}));
	}

	/**
	 * Default and initConfig seed are both the text getEnvData returns for false, so the result is
	 * the same before and after seeding.
	 */
	public static String getAutoCertLogout()
	{
		return getString(AUTO_CERT_LOGOUT, decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008));
	}

	public static String getAutoCertLogoutTime()
	{
		return getString(AUTO_CERT_LOGOUT_TIME, decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008));
	}

	/**
	 * Default is the text getEnvData returns for true. initConfig seeds nothing for AUTO_LOGIN, so
	 * callers see this default until setAutoLogin stores a value.
	 */
	public static String getAutoLogin()
	{
		return getString(AUTO_LOGIN, decryptBytesVariant07(78096435, -1200398367, 924019072, new byte[] {}));
	}

	/**
	 * Reads a boolean that may have been stored as text, for example by loadConfigFile for a key
	 * outside its boolean list. SharedPreferences.getBoolean throws ClassCastException for a value
	 * of another type, and the catch then reads it as a string: text equal to the getString
	 * default gives bDefValue, text matching the comparison string in any letter case gives true,
	 * and any other text gives false.
	 */
	public static boolean getBoolean(final String strKey, final boolean bDefValue)
	{
		if (preferences == null)
			return bDefValue;
		preferences.getAll().get(strKey);
		try
		{
			// Succeeds directly for values written with putBoolean, as setBoolean and most of the
			// initConfig defaults do.
			return preferences.getBoolean(strKey, bDefValue);
		}
		catch (Exception ex1)
		{
			// The value may have been stored as a string
			try
			{
				// Trimmed before comparing, so spaces around imported text do not change the
				// outcome.
				String strValue = preferences.getString(strKey, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])).trim();
				if (strValue.equals(decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])))
					return bDefValue;
				else if (strValue.compareToIgnoreCase(decryptBytesVariant10(689217693, 244674442, new byte[] {}, 998429196, -1644303455)) == 0)
					return (true);
				else
					return (false);
			}
			catch (ClassCastException e)
			{
				// Reached when the value is neither boolean nor string, such as an Integer; the
				// method then falls through to bDefValue.
				e.printStackTrace();
			}
		}
		return bDefValue;
	}

	public static String getCertPassword()
	{
		return getString(LOGIN_CERT_PW, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
	}

	/**
	 * Maps the stored start-screen code to a screen name. The code defaults to 1, so an unset key
	 * gives the case 1 name. A code outside 0 to 6, such as 9, matches no case and keeps the
	 * initial value, which is again the case 1 name. Code 6 returns the name saved under
	 * LAST_SCREEN_NO, or the case 1 name when none was saved.
	 */
	public static String getCurrentStartScreen()
	{
		String screenName = decryptBytesVariant11(-198819263, -1752779481, 328590026, new byte[] {}, -1979958000);
		// getInt parses text values, so a code imported by loadConfigFile as "3" still selects
		// case 3. Text that is not a whole number makes Integer.parseInt throw
		// NumberFormatException, which passes out of this method.
		switch (getInt(MAIN_COMMON_STARTSCREEN, 1))
		{
		case 0:
			screenName = decryptBytesVariant04(new byte[] {}, 1812574792, -1580544753, 2076461398);
			break;

		case 1:
			screenName = decryptBytesVariant11(-198819263, -1752779481, 328590026, new byte[] {}, -1979958000);
			break;

		case 2:
			screenName = decryptBytesVariant10(-1457007446, -334619370, new byte[] {}, 808486327, -358524926);
			break;

		case 3:
			screenName = decryptBytesVariant10(411326027, 1560955619, new byte[] {}, 2053430089, 1467604863);
			break;

		case 4:
			screenName = decryptBytesVariant06(-1599404078, -11478965, new byte[] {}, -1899358396);
			break;

		case 5:
			screenName = decryptBytesVariant01(new byte[] {}, 1012796366, -277634357);
			break;

		case 6: // last shown screen
			screenName = getString(LAST_SCREEN_NO, decryptBytesVariant11(-198819263, -1752779481, 328590026, new byte[] {}, -1979958000));
			break;
		}
		return screenName;
	}

	public static String getCurrentVersion()
	{
		return getString(SYSTEM_CURR_VERSION, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
	}

	/**
	 * Returns a stored value as text whatever type it was saved with, which lets saveConfigFile
	 * put boolean, int and string settings into one Properties file. A Boolean becomes one of two
	 * fixed strings, an Integer its decimal digits, and a String comes back unchanged. A missing
	 * key, a value of another type such as Long or Float, a null preferences or any exception
	 * gives sDefaultValue.
	 */
	public static String getEnvData(String key, String sDefaultValue)
	{
		if (preferences == null)
			return sDefaultValue;
		try
		{
			// getAll returns each entry with the type it was stored as, which is what the
			// instanceof checks below rely on.
			Object oTmp = preferences.getAll().get(key);
			if (oTmp == null)
				return sDefaultValue;
			else
			{
				if (oTmp instanceof Boolean)
				{
					// The true string here is the first of the two strings loadConfigFile accepts
					// as true, so a true exported by saveConfigFile loads back as true.
					if ((Boolean) oTmp)
						return decryptBytesVariant07(78096435, -1200398367, 924019072, new byte[] {});
					else
						return decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008);
				}
				else if (oTmp instanceof Integer)
					return ((Integer) oTmp).toString();
				else if (oTmp instanceof String)
					return (String) oTmp;
			}
		}
		catch (Exception ex2)
		{}
		return sDefaultValue;
	}

	/**
	 * Same conversion as getInt(String, int), but opens the PREF_MAIN_NAME file through the given
	 * context on each call, so it works before initConfig; a null context throws
	 * NullPointerException.
	 */
	public static int getInt(final Context context, final String strKey, final int defValue)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREF_MAIN_NAME, Context.MODE_PRIVATE);

		try
		{
			// Throws ClassCastException when the value was stored as text or another type; the
			// catch below then tries the text form.
			return prefs.getInt(strKey, defValue);
		}
		catch (Exception ex1)
		{
			try
			{
				String str = prefs.getString(strKey, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])).trim();
				// Text equal to the getString default counts as unset. Other text is parsed, and
				// text that is not a whole number throws NumberFormatException; neither catch here
				// handles it, so it reaches the caller.
				if (str.equals(decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])))
					return defValue;
				else
					return Integer.parseInt(str);
			}
			catch (ClassCastException e)
			{
				// Reached when the value is neither int nor string, such as a Boolean; defValue is
				// returned.
				e.printStackTrace();
			}
		}
		return defValue;
	}

	/**
	 * Cached-handle form, which returns defValue before initConfig. A stored " 12 " makes getInt
	 * throw, then the fallback trims it to "12" and returns 12. A stored Boolean makes both reads
	 * throw ClassCastException, so defValue is returned.
	 */
	public static int getInt(final String strKey, final int defValue)
	{
		if (preferences == null)
			return defValue;
		try
		{
			return preferences.getInt(strKey, defValue);
		}
		catch (Exception ex1)
		{
			try
			{
				String str = preferences.getString(strKey, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])).trim();
				if (str.equals(decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])))
					return defValue;
				else
					return Integer.parseInt(str);
			}
			catch (ClassCastException e)
			{
				e.printStackTrace();
			}
		}
		return defValue;
	}

	public static String getLockScreenGroupId()
	{
		return getString(ETC_LOCKSCREEN_GROUPID, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
	}

	/**
	 * Same pattern with Long.parseLong. An int stored under the key makes getLong throw
	 * ClassCastException, and getString then throws too, so the result is defValue rather than the
	 * stored int.
	 */
	public static long getLong(final String strKey, final long defValue)
	{
		if (preferences == null)
			return defValue;
		try
		{
			return preferences.getLong(strKey, defValue);
		}
		catch (Exception ex1)
		{
			try
			{
				String str = preferences.getString(strKey, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])).trim();
				if (str.equals(decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])))
					return defValue;
				else
					return Long.parseLong(str);
			}
			catch (ClassCastException e)
			{
				e.printStackTrace();
			}
		}
		return defValue;
	}

	public static int getMenuGroupIndex()
	{
		return getInt(ETC_GROUP_MENU_INDEX, 0);
	}

	/**
	 * Rebuilds the list written by setNotDisplayEventNoticeList. With a stored count of 3 it reads
	 * the keys for indexes 0, 1 and 2. An entry that is missing, or stored as the default text
	 * itself, is skipped, so the list can be shorter than the count. A count of 0 or below gives
	 * an empty list.
	 */
	public static ArrayList<String> getNotDisplayEventNoticeList()
	{
		ArrayList<String> alCodeList = new ArrayList<String>();
		int eventNoticeNotDispCnt = getInt(EVENT_NOTICE_NOTDISPLAYCNT, 0);

		for (int i = 0; i < eventNoticeNotDispCnt; i++)
		{
			String evtCode = getString(EVENT_NOTICE_NOTDISPLAY + i, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
			if (!evtCode.equals(decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])))
			{
				alCodeList.add(evtCode);
			}
		}
		return alCodeList;
	}

	/**
	 * Returns the cached handle, which is null until initConfig has run.
	 */
	public static SharedPreferences getPreference()
	{
		return preferences;
	}

	/**
	 * Reads through the context the same key that setPushBadgeUse(Context, int) writes, so both
	 * work before initConfig.
	 */
	public static int getPushBadgeCount(Context context)
	{
		return getInt(context, ETC_PUSH_BADGE_COUNT, 0);
	}

	/**
	 * Opens the file through the context and reads ETC_PUSH_BADGE_USE with true when absent, the
	 * same key and default as isPushBadgeUse(). Unlike getBoolean, this read has no text fallback.
	 */
	public static Boolean getPushBadgeUse(Context context, Boolean defValue)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREF_MAIN_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(ETC_PUSH_BADGE_USE, true);
	}

	/**
	 * Returns the stored device id. When that is null or empty, it asks the push agent's
	 * preferences for one, using m_oContext. An exception from the agent, or a null result, gives
	 * the default text instead. The agent's id is returned but not stored, so the agent is asked
	 * again on each call until setPushDvcId stores a value.
	 */
	public static String getPushDvcId()
	{
		String dvcId = getString(ETC_PUSH_DVC_ID, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
		if (TextUtils.isEmpty(dvcId))
		{
			// Fall back to the device id kept by the push agent
			try
			{
				dvcId = NTPAgent.$PREFERENCES.getDVCID(m_oContext);
			}
			catch (Exception e)
			{
				dvcId = decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]);
			}

			if (dvcId == null)
				dvcId = decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]);
		}
		return dvcId;
	}

	public static String getPushGcmRegId()
	{
		return getString(ETC_PUSH_GCM_REG_ID, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
	}

	/**
	 * Defaults to 100 when no limit is stored, and also before initConfig.
	 */
	public static int getPushMessageCountLimit()
	{
		return getInt(ETC_PUSH_MESSAGE_COUNT_LIMIT, 100);
	}

	public static String getPushRegId()
	{
		return getString(ETC_PUSH_REG_ID, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
	}

	public static String getPushRegIdFromLib()
	{
		return getString(ETC_PUSH_REG_ID_FROM_LIB, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
	}

	/**
	 * Swaps a zero-length stored id for the default text, so callers compare against one value for
	 * "no user".
	 */
	public static String getSessionUserId()
	{
		String userId = getString(LOGIN_ID_SESSION, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
		return userId.length() <= 0 ? decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]) : userId;
	}

	/**
	 * Checks contains first, so a missing key returns strDefValue without a read. A value stored
	 * as another type makes getString throw ClassCastException, which is swallowed, so an int
	 * setting read here returns the default rather than its digits; getEnvData is the method that
	 * converts.
	 */
	public static String getString(final String strKey, final String strDefValue)
	{
		if (preferences == null)
			return strDefValue;
		if (!preferences.contains(strKey))
			return strDefValue;
		try
		{
			return preferences.getString(strKey, strDefValue);
		}
		catch (Exception e)
		{}
		return strDefValue;
	}

	/**
	 * Returns an id for this install. When nothing is stored, it takes a random UUID, replaces
	 * every occurrence of one substring with the default text, keeps the first 12 characters and
	 * stores the result, so later calls return the same value. Before initConfig the read gives
	 * the default and setString drops the write, so each such call makes a new id.
	 */
	public static String getUUID()
	{
		String uuid = getString(ETC_UUID, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
		if (uuid.equals(decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])))
		{
			uuid = UUID.randomUUID().toString()
					.replace(decryptBytesVariant12(-1549950257, -1458603617, -1206105735, 1346290459, new byte[] {}), decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]))
					.substring(0, 12);
			setString(ETC_UUID, uuid);
		}
		return uuid;
	}

	/**
	 * Reads through the context rather than the cached handle, so it works before initConfig; the
	 * value is whatever setUserIdBase64Enc last stored.
	 */
	public static String getUserIDEnc(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREF_MAIN_NAME, Context.MODE_PRIVATE);
		return prefs.getString(LOGIN_ID_SESSION_BASE64_ENC, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
	}

	/**
	 * Must run before the cached getters and setters take effect. It records the context on every
	 * call, but opens the file, seeds defaults and carries old values over only on the first call
	 * in a process, because later calls return once preferences is set.
	 */
	public static void initConfig(final Context c)
	{
		m_oContext = c;
		if (preferences != null)
			return;

		// Assigned before any setBoolean or setString below, since those setters drop their writes
		// while preferences is null.
		preferences = c.getSharedPreferences(PREF_MAIN_NAME, Context.MODE_PRIVATE);
		// A snapshot taken once. Each check below looks at this map rather than the file, and each
		// setter commits on its own.
		Map<String, ?> map = preferences.getAll();
		if (map == null)
			return;

		// Write defaults for settings that are not stored yet
		if (map.get(TICKER_ALRIM_KOSPI) == null)
			setBoolean(TICKER_ALRIM_KOSPI, true);
		// Among the upper ticker toggles, only KOSPI, KOSDAQ and KOSPI200 start as true; the
		// others start as false.
		if (map.get(TICKER_ALRIM_KOSDAQ) == null)
			setBoolean(TICKER_ALRIM_KOSDAQ, true);
		if (map.get(TICKER_ALRIM_KOSPI200) == null)
			setBoolean(TICKER_ALRIM_KOSPI200, true);
		if (map.get(TICKER_ALRIM_DOWJONES) == null)
			setBoolean(TICKER_ALRIM_DOWJONES, false);
		if (map.get(TICKER_ALRIM_NASDAQ) == null)
			setBoolean(TICKER_ALRIM_NASDAQ, false);
		if (map.get(TICKER_ALRIM_SNP) == null)
			setBoolean(TICKER_ALRIM_SNP, false);
		if (map.get(TICKER_ALRIM_SNP_FUTURES) == null)
			setBoolean(TICKER_ALRIM_SNP_FUTURES, false);
		if (map.get(TICKER_ALRIM_NASDAQ_FUTURES) == null)
			setBoolean(TICKER_ALRIM_NASDAQ_FUTURES, false);
		if (map.get(TICKER_ALRIM_NIKKEI) == null)
			setBoolean(TICKER_ALRIM_NIKKEI, false);
		if (map.get(TICKER_ALRIM_HONGKONGHANG) == null)
			setBoolean(TICKER_ALRIM_HONGKONGHANG, false);
		if (map.get(TICKER_ALRIM_HONGKONGH) == null)
			setBoolean(TICKER_ALRIM_HONGKONGH, false);
		if (map.get(TICKER_ALRIM_TAIWAN) == null)
			setBoolean(TICKER_ALRIM_TAIWAN, false);
		if (map.get(TICKER_ALRIM_SANGHAE) == null)
			setBoolean(TICKER_ALRIM_SANGHAE, false);
		if (map.get(TICKER_ALRIM_SINGAPORE) == null)
			setBoolean(TICKER_ALRIM_SINGAPORE, false);
		// Among the _UNDER toggles, only NASDAQ_UNDER, SNP_UNDER and HONGKONGHANG_UNDER start as
		// true.
		if (map.get(TICKER_ALRIM_KOSPI_UNDER) == null)
			setBoolean(TICKER_ALRIM_KOSPI_UNDER, false);
		if (map.get(TICKER_ALRIM_KOSDAQ_UNDER) == null)
			setBoolean(TICKER_ALRIM_KOSDAQ_UNDER, false);
		if (map.get(TICKER_ALRIM_KOSPI200_UNDER) == null)
			setBoolean(TICKER_ALRIM_KOSPI200_UNDER, false);
		if (map.get(TICKER_ALRIM_DOWJONES_UNDER) == null)
			setBoolean(TICKER_ALRIM_DOWJONES_UNDER, false);
		if (map.get(TICKER_ALRIM_NASDAQ_UNDER) == null)
			setBoolean(TICKER_ALRIM_NASDAQ_UNDER, true);
		if (map.get(TICKER_ALRIM_SNP_UNDER) == null)
			setBoolean(TICKER_ALRIM_SNP_UNDER, true);
		if (map.get(TICKER_ALRIM_SNP_FUTURES_UNDER) == null)
			setBoolean(TICKER_ALRIM_SNP_FUTURES_UNDER, false);
		if (map.get(TICKER_ALRIM_NASDAQ_FUTURES_UNDER) == null)
			setBoolean(TICKER_ALRIM_NASDAQ_FUTURES_UNDER, false);
		if (map.get(TICKER_ALRIM_NIKKEI_UNDER) == null)
			setBoolean(TICKER_ALRIM_NIKKEI_UNDER, false);
		if (map.get(TICKER_ALRIM_HONGKONGHANG_UNDER) == null)
			setBoolean(TICKER_ALRIM_HONGKONGHANG_UNDER, true);
		if (map.get(TICKER_ALRIM_HONGKONGH_UNDER) == null)
			setBoolean(TICKER_ALRIM_HONGKONGH_UNDER, false);
		if (map.get(TICKER_ALRIM_TAIWAN_UNDER) == null)
			setBoolean(TICKER_ALRIM_TAIWAN_UNDER, false);
		if (map.get(TICKER_ALRIM_SANGHAE_UNDER) == null)
			setBoolean(TICKER_ALRIM_SANGHAE_UNDER, false);
		if (map.get(TICKER_ALRIM_SINGAPORE_UNDER) == null)
			setBoolean(TICKER_ALRIM_SINGAPORE_UNDER, false);
		if (map.get(MAIN_COMMON_KEEPCERTLOGIN) == null)
			setBoolean(MAIN_COMMON_KEEPCERTLOGIN, MAIN_COMMON_KEEPCERTLOGIN_DEFAULT);
		if (map.get(MAIN_COMMON_INQUIRY_LOGIN) == null)
			setBoolean(MAIN_COMMON_INQUIRY_LOGIN, true);
		if (map.get(MAIN_COMMON_HOGA_INVERSE) == null)
			setBoolean(MAIN_COMMON_HOGA_INVERSE, true);
		if (map.get(MAIN_COMMON_AUTO_VACCINE) == null)
			setBoolean(MAIN_COMMON_AUTO_VACCINE, true);
		if (map.get(MAIN_COMMON_FONTTYPE) == null)
			setBoolean(MAIN_COMMON_FONTTYPE, false);
		if (map.get(MAIN_KEEP_ORDERPWD) == null)
			setBoolean(MAIN_KEEP_ORDERPWD, true);
		// MAIN_COMMON_KEEPLIGHT is seeded as text, while loadConfigFile imports it as a boolean;
		// getBoolean reads both forms and getEnvData exports both.
		if (map.get(MAIN_COMMON_KEEPLIGHT) == null)
			setString(MAIN_COMMON_KEEPLIGHT, decryptBytesVariant07(78096435, -1200398367, 924019072, new byte[] {}));
		if (map.get(MAIN_ALRIM_CHEGYUL) == null)
			setBoolean(MAIN_ALRIM_CHEGYUL, true);
		if (map.get(MAIN_ALRIM_MARKET) == null)
			setBoolean(MAIN_ALRIM_MARKET, true);
		if (map.get(MAIN_ORDER_CONFIRM) == null)
			setBoolean(MAIN_ORDER_CONFIRM, true);
		if (map.get(MAIN_ORDER_HORIZON) == null)
			setBoolean(MAIN_ORDER_HORIZON, true);
		if (map.get(MAIN_ORDER_KEYPAD) == null)
			setBoolean(MAIN_ORDER_KEYPAD, true);
		if (map.get(ETC_LOCKSCREEN_USE) == null)
			setBoolean(ETC_LOCKSCREEN_USE, false);
		if (map.get(LOGIN_ID_SAVE) == null)
			setBoolean(LOGIN_ID_SAVE, true);
		if (map.get(MAIN_ALRIM_VIBRATOR) == null)
			setBoolean(MAIN_ALRIM_VIBRATOR, true);

		if (map.get(ETC_LOGIN_CERT_DN) == null)
			setString(ETC_LOGIN_CERT_DN, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));
		// AUTO_ASSET_ABLE, AUTO_CERT_LOGOUT and AUTO_CERT_LOGOUT_TIME are seeded with the text
		// getEnvData returns for a false Boolean.
		if (map.get(AUTO_ASSET_ABLE) == null)
			setString(AUTO_ASSET_ABLE, decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008));

		if (map.get(AUTO_CERT_LOGOUT) == null)
			setString(AUTO_CERT_LOGOUT, decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008));
		if (map.get(AUTO_CERT_LOGOUT_TIME) == null)
			setString(AUTO_CERT_LOGOUT_TIME, decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008));
		if (map.get(ETC_PUSH_FLAG) == null)
			setString(ETC_PUSH_FLAG, decryptBytesVariant07(78096435, -1200398367, 924019072, new byte[] {}));
		// Two more keys, named only here, are seeded with that same text.
		if (map.get(decryptBytesVariant06(-1311391625, -778407738, new byte[] {}, 358352455)) == null)
			setString(decryptBytesVariant06(-1311391625, -778407738, new byte[] {}, 358352455), decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008));

		if (map.get(decryptBytesVariant07(-1766217670, 2132976234, -1972096964, new byte[] {})) == null)
			setString(decryptBytesVariant07(-1766217670, 2132976234, -1972096964, new byte[] {}), decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008));
		if (map.get(MOTU_LOGIN) == null)
			setString(decryptBytesVariant10(-1759841710, -2079039505, new byte[] {}, -1744733289, 907288737), decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008));
		if (map.get(NONMEMBER_LOGIN) == null)
			setString(decryptBytesVariant11(541080675, 743654240, -1409747667, new byte[] {}, -1540790295), decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008));
		// isFirstRun(false) reads without clearing, so this carry-over repeats on each first
		// initConfig call in a process until ETC_FIRSTRUN holds false. The step below stores false
		// only when the older file's flag there is true.
		if (isFirstRun(false))
		{
			// Carry settings over from the older preference file
			SharedPreferences prefs = m_oContext.getSharedPreferences(decryptBytesVariant06(-766457122, 951584559, new byte[] {}, -1278759436), Context.MODE_PRIVATE);
			// A user id other than the default text goes through setSessionUserId, which also
			// stores its BASE64 form.
			String userId = prefs.getString(decryptBytesVariant12(-1956986777, 1374431639, 1128298871, 5180291, new byte[] {}),
					decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));

			if (!userId.equals(decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])))
			{
				setSessionUserId(userId);
			}

			// A flag absent from the older file counts as true, so only an explicit false there
			// turns off LOGIN_ID_SAVE or MAIN_COMMON_INQUIRY_LOGIN. These writes come after the
			// seeding above and so override its true defaults.
			if (!prefs.getBoolean(decryptBytesVariant05(1517541308, new byte[] {}, -1671972639, -1099984877), true))
			{
				setBoolean(LOGIN_ID_SAVE, false);
			}

			if (!prefs.getBoolean(decryptBytesVariant08(new byte[] {}, 152374618, 1269307088, 151776352, 1877419941), true))
			{
				setBoolean(MAIN_COMMON_INQUIRY_LOGIN, false);
			}

			// When the older file holds true here, isFirstRun(true) stores false for ETC_FIRSTRUN,
			// and the carry-over does not run on later starts.
			if (prefs.getBoolean(decryptBytesVariant06(214123972, 1380627183, new byte[] {}, 178365645), false))
			{
				isFirstRun(true);
			}
			// Reads the older file under the key built by the same call that defines MAIN_TUJAJA;
			// unless that entry is true, MAIN_TUJAJA is set to true in the new file.
			if (!prefs.getBoolean(decryptBytesVariant03(593416981, -501020820, new byte[] {}), false))
			{
				setBoolean(MAIN_TUJAJA, true);
			}
		}
	}

	/**
	 * With nothing stored, the default of 0 makes this true, so a fresh install counts as expired
	 * until setExpPushRegIdExpiredTime runs; before initConfig getLong also returns 0.
	 */
	public static boolean isExpiredPushRegId()
	{
		long expireTime = getLong(ETC_PUSH_REG_ID_EXPIRE_TIME, (long) 0);
		return System.currentTimeMillis() > expireTime;
	}

	/**
	 * Returns the flag as it was before this call and clears it only when bClear is true. On a
	 * fresh install, isFirstRun(false) returns true and leaves the flag. isFirstRun(true) returns
	 * true and stores false, after which both forms return false. Before initConfig it returns
	 * true and the clear is dropped.
	 */
	public static boolean isFirstRun(final boolean bClear)
	{
		boolean bReturn = getBoolean(ETC_FIRSTRUN, true);
		if (bClear)
			setBoolean(ETC_FIRSTRUN, false);
		return bReturn;
	}

	/**
	 * The key is HELP_FIRSTVIEW_PREFIX followed by the page id. A page that was never marked reads
	 * true, and setHelpViewCheck writes the same key.
	 */
	public static boolean isHelpFirstView(String helpViewID)
	{
		return getBoolean(HELP_FIRSTVIEW_PREFIX + helpViewID, true);
	}

	/**
	 * Unlike isHelpFirstView, this tells an unset key apart from a stored one; it returns false
	 * before initConfig.
	 */
	public static boolean isHelpFirstViewExist(String helpViewID)
	{
		if (preferences == null)
		{
			return false;
		}
		if (preferences.contains(HELP_FIRSTVIEW_PREFIX + helpViewID))
			return true;

		return false;
	}

	public static boolean isLockScreenUse()
	{
		return getBoolean(ETC_LOCKSCREEN_USE, false);
	}

	/**
	 * Same key and default as isPushBadgeUse(Context), but read through the cached handle. It
	 * therefore returns true before initConfig and accepts a text value through the getBoolean
	 * fallback.
	 */
	public static boolean isPushBadgeUse()
	{
		return getBoolean(ETC_PUSH_BADGE_USE, true);
	}

	/**
	 * Delegates to getPushBadgeUse, which opens the file through the context.
	 */
	public static boolean isPushBadgeUse(Context context)
	{
		return getPushBadgeUse(context, true);
	}

	public static boolean isUseFormDe()
	{
		return getBoolean(MAIN_TEST_FORMDE, false);
	}

	/**
	 * Imports settings from the Properties file named by m_sConfigFileName, through the FileIOUtil
	 * instance for m_oContext; a null FileIOUtil or stream returns without changes. Each key in
	 * the file is written into preferences, including keys saveConfigFile never writes. Any
	 * exception is printed and ends the import part way, leaving keys already written in place.
	 */
	public static void loadConfigFile()
	{
		try
		{
			FileIOUtil fileIO = FileIOUtil.getInstance(m_oContext);
			if (fileIO == null)
				return;
			InputStream inputStream = fileIO.getInputStreamFromSD(m_sConfigFileName);
			if (inputStream == null)
				return;
			Properties prop = new Properties();
			// Properties.load parses key=value lines with its standard escapes. Keys come back in
			// no fixed order, so each key is handled on its own.
			prop.load(inputStream);
			Set set = prop.keySet();
			String sKey, sProp;
			for (Object o : set)
			{
				sKey = (String) o;
				sProp = prop.getProperty(sKey);
				// Listed keys are stored as booleans, the others as strings
				if (sKey.equals(MAIN_COMMON_STARTSCREEN) || sKey.equals(ETC_DISPLAYLOCK_PASSWORD))
				{
					// Both are kept as text. MAIN_COMMON_STARTSCREEN is exported from an Integer,
					// and getInt parses the text back, so an exported 3 loads as "3" and still
					// selects case 3 in getCurrentStartScreen.
					setString(sKey, sProp);
				}
				else if (sKey.equals(MAIN_COMMON_KEEPCERTLOGIN) || sKey.equals(MAIN_COMMON_INQUIRY_LOGIN) || sKey.equals(MAIN_COMMON_HOGA_INVERSE) || sKey.equals(MAIN_COMMON_FONTTYPE)
						|| sKey.equals(MAIN_KEEP_ORDERPWD) || sKey.equals(MAIN_COMMON_KEEPLIGHT) || sKey.equals(MAIN_ALRIM_CHEGYUL) || sKey.equals(MAIN_ALRIM_MARKET)
						|| sKey.equals(MAIN_ALRIM_VIBRATOR) || sKey.equals(MAIN_ORDER_CONFIRM) || sKey.equals(MAIN_ORDER_HORIZON) || sKey.equals(MAIN_ORDER_KEYPAD)
						|| sKey.equals(TICKER_ALRIM_KOSPI) || sKey.equals(TICKER_ALRIM_KOSDAQ) || sKey.equals(TICKER_ALRIM_KOSPI200) || sKey.equals(TICKER_ALRIM_DOWJONES)
						|| sKey.equals(TICKER_ALRIM_NASDAQ) || sKey.equals(TICKER_ALRIM_SNP) || sKey.equals(TICKER_ALRIM_SNP_FUTURES) || sKey.equals(TICKER_ALRIM_NASDAQ_FUTURES)
						|| sKey.equals(TICKER_ALRIM_NIKKEI) || sKey.equals(TICKER_ALRIM_HONGKONGHANG) || sKey.equals(TICKER_ALRIM_HONGKONGH) || sKey.equals(TICKER_ALRIM_TAIWAN)
						|| sKey.equals(TICKER_ALRIM_SANGHAE) || sKey.equals(TICKER_ALRIM_SINGAPORE) || sKey.equals(TICKER_ALRIM_KOSPI_UNDER) || sKey.equals(TICKER_ALRIM_KOSDAQ_UNDER)
						|| sKey.equals(TICKER_ALRIM_KOSPI200_UNDER) || sKey.equals(TICKER_ALRIM_DOWJONES_UNDER) || sKey.equals(TICKER_ALRIM_NASDAQ_UNDER) || sKey.equals(TICKER_ALRIM_SNP_UNDER)
						|| sKey.equals(TICKER_ALRIM_SNP_FUTURES_UNDER) || sKey.equals(TICKER_ALRIM_NASDAQ_FUTURES_UNDER) || sKey.equals(TICKER_ALRIM_NIKKEI_UNDER)
						|| sKey.equals(TICKER_ALRIM_HONGKONGHANG_UNDER) || sKey.equals(TICKER_ALRIM_HONGKONGH_UNDER) || sKey.equals(TICKER_ALRIM_TAIWAN_UNDER)
						|| sKey.equals(TICKER_ALRIM_SANGHAE_UNDER) || sKey.equals(TICKER_ALRIM_SINGAPORE_UNDER))
				{
					// Exact, case-sensitive match against two strings. The first is the text
					// getEnvData writes for true, so an exported true loads back as true. A
					// differently cased form of the second string, which the getBoolean fallback
					// would accept, loads as false here.
					setBoolean(
							sKey,
							decryptBytesVariant07(78096435, -1200398367, 924019072, new byte[] {}).equals(sProp)
									|| decryptBytesVariant10(689217693, 244674442, new byte[] {}, 998429196, -1644303455).equals(sProp));
				}
				else if (sKey.equals(ETC_LOGIN_CERT_DN))
				{
					// Also passed to SessionInfo, so the running session uses the imported DN and
					// not only the stored one.
					setString(sKey, sProp);
					SessionInfo.setCertDN(sProp);
				}
				else
				{
					// Keys outside both lists are stored as text, including
					// MAIN_COMMON_AUTO_VACCINE, which saveConfigFile does export; getBoolean then
					// reads such a key through its text fallback.
					setString(sKey, sProp);
				}
			}
			inputStream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the server address file through FileIOUtil into SessionInfo. The IP is always
	 * assigned, with the default text when its key is missing; the port is assigned only when it
	 * parses to a non-zero int. An IOException on load returns before either is touched. A port
	 * that is not a number returns after the IP is already set, leaving the previous port.
	 */
	public static void loadConnectInfo(Context c)
	{
		FileIOUtil fileIO = FileIOUtil.getInstance(c);
		if (fileIO == null)
			return;

		InputStream inputStream = fileIO.getInputStreamFromSD(decryptBytesVariant12(-1496209841, -380017999, -1857315207, 559386262, new byte[] {}));
		if (inputStream == null)
			return;
		Properties prop = new Properties();
		try
		{
			prop.load(inputStream);
		}
		catch (IOException e)
		{
			return;
		}

		// IP
		SessionInfo.ms_strServerIP = prop.getProperty(decryptBytesVariant09(1614408852, new byte[] {}, 1553216602, -1100070076, 1053135296),
				decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0]));

		try
		{
			// Port
			int nPort = Integer.parseInt(prop.getProperty(decryptBytesVariant08(new byte[] {}, -892137086, 649430921, 97673401, -2088000293),
					decryptBytesVariant09(-309157694, new byte[] {}, -771310390, -1828715949, -1724765008)));
			// A parsed 0 leaves SessionInfo.ms_nServerPort as it was.
			if (nPort != 0)
				SessionInfo.ms_nServerPort = nPort;
		}
		catch (NumberFormatException e)
		{
			return;
		}
	}

	/**
	 * commit writes to disk before returning, as in every setter here; nothing happens before
	 * initConfig.
	 */
	public static void removeKey(final String strKey)
	{
		if (preferences == null)
			return;
		SharedPreferences.Editor edit = preferences.edit();
		edit.remove(strKey);
		edit.commit();
	}

	/**
	 * Exports a fixed set of settings to the file named by m_sConfigFileName. The old file is
	 * removed first, and the new one is written only when removeFileFromSD returns true. Each
	 * value goes through getEnvData, so booleans become one of its two strings, ints their digits
	 * and missing keys the default text. Only IOException is caught, so other exceptions reach the
	 * caller.
	 */
	public static void saveConfigFile()
	{
		try
		{
			FileIOUtil fileIO = FileIOUtil.getInstance(m_oContext);
			if (fileIO == null)
				return;

			if (fileIO.removeFileFromSD(m_sConfigFileName))
			{
				OutputStream outputStream = fileIO.getOutputStreamFromSD(m_sConfigFileName);
				if (outputStream == null)
					return;
				Properties prop = new Properties();

				// The start-screen code is an Integer, so it is written as digits, for example
				// "2"; loadConfigFile stores it back as text.
				prop.setProperty(MAIN_COMMON_STARTSCREEN, getEnvData(MAIN_COMMON_STARTSCREEN, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(MAIN_COMMON_KEEPCERTLOGIN, getEnvData(MAIN_COMMON_KEEPCERTLOGIN, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));
				prop.setProperty(MAIN_COMMON_INQUIRY_LOGIN, getEnvData(MAIN_COMMON_INQUIRY_LOGIN, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(MAIN_COMMON_HOGA_INVERSE, getEnvData(MAIN_COMMON_HOGA_INVERSE, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));
				// Exported here but absent from the loadConfigFile boolean list, so on import it
				// comes back as text.
				prop.setProperty(MAIN_COMMON_AUTO_VACCINE, getEnvData(MAIN_COMMON_AUTO_VACCINE, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(MAIN_COMMON_FONTTYPE, getEnvData(MAIN_COMMON_FONTTYPE, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(MAIN_KEEP_ORDERPWD, getEnvData(MAIN_KEEP_ORDERPWD, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));
				prop.setProperty(MAIN_COMMON_KEEPLIGHT, getEnvData(MAIN_COMMON_KEEPLIGHT, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(MAIN_ALRIM_CHEGYUL, getEnvData(MAIN_ALRIM_CHEGYUL, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));
				prop.setProperty(MAIN_ALRIM_MARKET, getEnvData(MAIN_ALRIM_MARKET, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));
				prop.setProperty(MAIN_ALRIM_VIBRATOR, getEnvData(MAIN_ALRIM_VIBRATOR, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));
				prop.setProperty(MAIN_ORDER_CONFIRM, getEnvData(MAIN_ORDER_CONFIRM, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));
				prop.setProperty(MAIN_ORDER_HORIZON, getEnvData(MAIN_ORDER_HORIZON, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));
				prop.setProperty(MAIN_ORDER_KEYPAD, getEnvData(MAIN_ORDER_KEYPAD, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_KOSPI, getEnvData(TICKER_ALRIM_KOSPI, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_KOSDAQ, getEnvData(TICKER_ALRIM_KOSDAQ, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_KOSPI200, getEnvData(TICKER_ALRIM_KOSPI200, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_DOWJONES, getEnvData(TICKER_ALRIM_DOWJONES, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_NASDAQ, getEnvData(TICKER_ALRIM_NASDAQ, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_SNP, getEnvData(TICKER_ALRIM_SNP, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_SNP_FUTURES, getEnvData(TICKER_ALRIM_SNP_FUTURES, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_NASDAQ_FUTURES, getEnvData(TICKER_ALRIM_NASDAQ_FUTURES, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_NIKKEI, getEnvData(TICKER_ALRIM_NIKKEI, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_HONGKONGHANG, getEnvData(TICKER_ALRIM_HONGKONGHANG, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_HONGKONGH, getEnvData(TICKER_ALRIM_HONGKONGH, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_TAIWAN, getEnvData(TICKER_ALRIM_TAIWAN, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_SANGHAE, getEnvData(TICKER_ALRIM_SANGHAE, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_SINGAPORE, getEnvData(TICKER_ALRIM_SINGAPORE, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_KOSPI_UNDER, getEnvData(TICKER_ALRIM_KOSPI_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_KOSDAQ_UNDER, getEnvData(TICKER_ALRIM_KOSDAQ_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_KOSPI200_UNDER, getEnvData(TICKER_ALRIM_KOSPI200_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_DOWJONES_UNDER, getEnvData(TICKER_ALRIM_DOWJONES_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_NASDAQ_UNDER, getEnvData(TICKER_ALRIM_NASDAQ_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_SNP_UNDER, getEnvData(TICKER_ALRIM_SNP_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_SNP_FUTURES_UNDER, getEnvData(TICKER_ALRIM_SNP_FUTURES_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_NASDAQ_FUTURES_UNDER, getEnvData(TICKER_ALRIM_NASDAQ_FUTURES_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_NIKKEI_UNDER, getEnvData(TICKER_ALRIM_NIKKEI_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_HONGKONGHANG_UNDER, getEnvData(TICKER_ALRIM_HONGKONGHANG_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_HONGKONGH_UNDER, getEnvData(TICKER_ALRIM_HONGKONGH_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_TAIWAN_UNDER, getEnvData(TICKER_ALRIM_TAIWAN_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_SANGHAE_UNDER, getEnvData(TICKER_ALRIM_SANGHAE_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(TICKER_ALRIM_SINGAPORE_UNDER, getEnvData(TICKER_ALRIM_SINGAPORE_UNDER, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));
				// Written as whatever text is stored; loadConfigFile imports it back as a string.
				prop.setProperty(ETC_DISPLAYLOCK_PASSWORD, getEnvData(ETC_DISPLAYLOCK_PASSWORD, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				prop.setProperty(ETC_LOGIN_CERT_DN, getEnvData(ETC_LOGIN_CERT_DN, decryptBytesVariant07(-842413128, 987673310, 2039834025, new byte[0])));

				// Properties.store escapes keys and values and writes a date comment line before
				// the entries; a null comment adds no other header.
				prop.store(outputStream, null);
				outputStream.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes the current SessionInfo IP and port under the same two keys loadConnectInfo reads, so
	 * the pair round-trips, with the port as decimal text. Any exception is printed and not
	 * rethrown.
	 */
	public static void saveConnectInfo(Context c)
	{
		FileIOUtil fileIO = FileIOUtil.getInstance(c);
		if (fileIO == null)
			return;
		try
		{
			OutputStream outputStream = fileIO.getOutputStreamFromSD(decryptBytesVariant12(-1496209841, -380017999, -1857315207, 559386262, new byte[] {}), false);
			if (outputStream == null)
				return;
			Properties prop = new Properties();
			prop.setProperty(decryptBytesVariant09(1614408852, new byte[] {}, 1553216602, -1100070076, 1053135296), SessionInfo.getServerIP());
			prop.setProperty(decryptBytesVariant08(new byte[] {}, -892137086, 649430921, 97673401, -2088000293), Integer.toString(SessionInfo.getServerPort()));
			prop.store(outputStream, null);
			outputStream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void setAutoAssetAble(final String strValue)
	{
		setString(AUTO_ASSET_ABLE, strValue);
	}

	public static void setAutoCertLogout(final String strValue)
	{
		setString(AUTO_CERT_LOGOUT, strValue);
	}

	public static void setAutoCertLogoutTime(final String strValue)
	{
		setString(AUTO_CERT_LOGOUT_TIME, strValue);
	}

	public static void setAutoLogin(final String strValue)
	{
		setString(AUTO_LOGIN, strValue);
	}

	/**
	 * commit blocks until the file is written. Before initConfig the value is dropped, and the
	 * caller is not told.
	 */
	public static void setBoolean(final String strKey, final boolean bValue)
	{
		if (preferences == null)
			return;
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(strKey, bValue);
		edit.commit();
	}

	public static void setCertPassword(final String strValue)
	{
		setString(LOGIN_CERT_PW, strValue);
	}

	public static void setCurrentVersion(final String strValue)
	{
		setString(SYSTEM_CURR_VERSION, strValue);
	}

	/**
	 * Stores the current time as text, formatted with a fixed pattern, Locale.KOREA and a fixed
	 * time zone, so the stored string does not depend on the device's locale or zone settings.
	 */
	public static void setEmerNoticeCheckTime()
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(decryptBytesVariant06(-1006133004, 639572564, new byte[] {}, -1728195514), Locale.KOREA);
		dateFormat.setTimeZone(TimeZone.getTimeZone(decryptBytesVariant04(new byte[] {}, 1899818408, 907931482, 1119202939)));
		Calendar calendar = Calendar.getInstance();
		String strCal = dateFormat.format(calendar.getTime());
		setString(ETC_EMER_NOTICE_CHECK_DATETIME, strCal);
	}

	// The push registration expires seven days from now
	public static void setExpPushRegIdExpiredTime()
	{
		// Computed in int arithmetic: 1000 × 60 × 60 × 24 × 7 = 604,800,000, which is below the
		// int limit of 2,147,483,647, so the product does not overflow before the cast to long.
		final long LOGTIME = (long) (1000 * 60 * 60 * 24 * 7);
		long expireTime = System.currentTimeMillis() + LOGTIME;
		setLong(ETC_PUSH_REG_ID_EXPIRE_TIME, expireTime);
	}

	/**
	 * Passing false marks the page's help as seen, and isHelpFirstView then returns false for that
	 * page.
	 */
	public static void setHelpViewCheck(final String strHelpPageName, final boolean bCheck)
	{
		setBoolean(HELP_FIRSTVIEW_PREFIX + strHelpPageName, bCheck);
	}

	/**
	 * Writes through the context rather than the cached handle, so it works before initConfig;
	 * getInt(Context, ...) reads the value back.
	 */
	public static void setInt(final Context context, String strKey, int nValue)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREF_MAIN_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(strKey, nValue);
		edit.commit();
	}

	public static void setInt(final String strKey, final int nValue)
	{
		if (preferences == null)
			return;
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(strKey, nValue);
		edit.commit();
	}

	public static void setLockScreenGroupId(final String strValue)
	{
		setString(ETC_LOCKSCREEN_GROUPID, strValue);
	}

	public static void setLockScreenUse(boolean bValue)
	{
		setBoolean(ETC_LOCKSCREEN_USE, bValue);
	}

	public static void setLong(final String strKey, final long nValue)
	{
		if (preferences == null)
			return;
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong(strKey, nValue);
		edit.commit();
	}

	public static void setMenuGroupIndex(final int nValue)
	{
		setInt(ETC_GROUP_MENU_INDEX, nValue);
	}

	/**
	 * Stores the count first, then each code under EVENT_NOTICE_NOTDISPLAY plus its index.
	 * Shrinking the list from 5 to 2 leaves the old entries at indexes 2 to 4 in the file, but
	 * getNotDisplayEventNoticeList stops at the new count and does not read them.
	 */
	public static void setNotDisplayEventNoticeList(ArrayList<String> alCodeList)
	{
		setInt(EVENT_NOTICE_NOTDISPLAYCNT, alCodeList.size());
		for (int i = 0; i < alCodeList.size(); i++)
		{
			setString(EVENT_NOTICE_NOTDISPLAY + i, alCodeList.get(i));
		}
	}

	/**
	 * Writes nValue to ETC_PUSH_BADGE_COUNT through the context, the key getPushBadgeCount reads;
	 * the on/off flag is set by the boolean overload below.
	 */
	public static void setPushBadgeUse(final Context context, final int nValue)
	{
		setInt(context, ETC_PUSH_BADGE_COUNT, nValue);
	}

	public static void setPushBadgeUse(final boolean bValue)
	{
		setBoolean(ETC_PUSH_BADGE_USE, bValue);
	}

	public static void setPushDvcId(String dvcId)
	{
		setString(ETC_PUSH_DVC_ID, dvcId);
	}

	public static void setPushGcmRegId(final String strValue)
	{
		setString(ETC_PUSH_GCM_REG_ID, strValue);
	}

	public static void setPushMessageCountLimit(final int nValue)
	{
		setInt(ETC_PUSH_MESSAGE_COUNT_LIMIT, nValue);
	}

	public static void setPushRegId(final String strValue)
	{
		setString(ETC_PUSH_REG_ID, strValue);
	}

	public static void setPushRegIdFromLib(String regId)
	{
		setString(ETC_PUSH_REG_ID_FROM_LIB, regId);
	}

	/**
	 * Writes both the plain id and its BASE64 form, so getSessionUserId and getUserIDEnc stay in
	 * step; writing LOGIN_ID_SESSION with setString alone would leave the encoded copy behind.
	 */
	public static void setSessionUserId(final String userId)
	{
		setString(LOGIN_ID_SESSION, userId);
		setUserIdBase64Enc(userId);
	}

	public static void setString(final String strKey, final String strValue)
	{
		if (preferences == null)
			return;
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(strKey, strValue);
		edit.commit();
	}

	public static void setUseFormDe(boolean bValue)
	{
		setBoolean(MAIN_TEST_FORMDE, bValue);
	}

	/**
	 * Stores the text returned by BASE64.encode under LOGIN_ID_SESSION_BASE64_ENC. The write goes
	 * through the cached handle, so it is dropped before initConfig, even though getUserIDEnc can
	 * read without it.
	 */
	public static void setUserIdBase64Enc(final String userId)
	{
		BASE64 base64 = new BASE64(false);
		setString(LOGIN_ID_SESSION_BASE64_ENC, base64.encode(userId));
	}

	/**
	 * Writes through the context, so it works before initConfig; the group number is kept as text
	 * under a fixed key.
	 */
	public static void setWidgetGwansimGroup(Context context, String saveGroupNo)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREF_MAIN_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(decryptBytesVariant01(new byte[] {}, -1748880147, 615622119), saveGroupNo);
		edit.commit();
	}

	/**
	 * Stores the page as text under a second fixed key in the same file, committed separately from
	 * the group number.
	 */
	public static void setWidgetGwansimGroupPage(Context context, String page)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREF_MAIN_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(decryptBytesVariant06(-2037233423, 112166476, new byte[] {}, -595928540), page);
		edit.commit();
	}
}
