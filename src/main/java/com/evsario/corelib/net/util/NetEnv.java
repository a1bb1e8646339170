/*
 * Tracks connectivity for reconnect decisions. Static fields hold process-wide state: the current
 * connect reason, Wi-Fi and 3G signal levels, and flags. Each instance is a snapshot of whether
 * Wi-Fi or 3G is up and which access point is in use. getRequiredReconnect compares an older
 * snapshot (this) with a newer one and uses the static signal levels to return a
 * NET_CONNECT_REASON code, or -1 when no reconnect is needed. setConnectReason stores a code, and
 * isConnecting stays true until resetConnectReason puts back -1.
 */
package com.evsario.corelib.net.util;

import android.net.wifi.WifiManager;

import unnamed.StringDecryptor;

public class NetEnv {
	public static final int NET_CONNECT_REASON_NONE = -1;
	public static final int NET_CONNECT_REASON_NORMAL = 0x0;
	public static final int NET_CONNECT_REASON_CLOSED = 0x1;
	public static final int NET_CONNECT_REASON_3GWEAK = 0x2;
	public static final int NET_CONNECT_REASON_WIFIWEAK = 0x3;
	public static final int NET_CONNECT_REASON_SWITCHINGWIFI = 0x4;
	public static final int NET_CONNECT_REASON_TOWIFI = 0x5;
	public static final int NET_CONNECT_REASON_TO3G = 0x6;
	public static final int NET_CONNECT_REASON_NONETWORK = 0x7;

	/**
	 * Wi-Fi levels run from 0 to 9 because setWifiStrength asks for 10 levels; a level of 3 or
	 * lower counts as weak.
	 */
	public static final int WIFI_RSSI_LEVEL_MIN = 3;
	public static final int WIFI_RSSI_LEVEL_MAX = 10;
	public static int ms_nWifiStrength = 0;

	/**
	 * A 3G strength of 5 or lower counts as weak; 99 counts as no signal when
	 * ms_isCheck99SignalStrength is on.
	 */
	public static final int _3G_SIGNAL_STRENGTH_MIN = 5;
	public static final int _3G_SIGNAL_STRENGTH_NONE = 99;
	public static int ms_n3GStrength = 0;

	public static int ms_nReconnect = 0;
	/**
	 * -1 (NET_CONNECT_REASON_NONE) means no reconnect is under way; isConnecting and
	 * resetConnectReason use the literal -1 for the same value.
	 */
	public static int ms_nConnectReason = NET_CONNECT_REASON_NONE;
	public static int ms_nTimeoutCount = 0;
	public static boolean ms_isCheck99SignalStrength = true;

	public boolean m_isConnectionWifi = false;
	public boolean m_isConnection3G = false;
	public String m_strWifiSSID = StringDecryptor.decryptBytesVariant07(-1929918363, -290761885, -1435726658, new byte[]{});
	public String m_strWifiBSSID;

	public static int getConnectReason() {
		return ms_nConnectReason;
	}

	public static boolean isConnecting() {
		return ms_nConnectReason != -1;
	}

	public static void resetConnectReason() {
		ms_nConnectReason = -1;
	}

	public static void setConnectReason(int nConnectReason) {
		ms_nConnectReason = nConnectReason;
	}

	/**
	 * Turns a raw RSSI into a level from 0 to 9 with WifiManager.calculateSignalLevel, which
	 * getRequiredReconnect later compares with WIFI_RSSI_LEVEL_MIN.
	 */
	public static void setWifiStrength(int nRssi) {
		ms_nWifiStrength = WifiManager.calculateSignalLevel(nRssi,
				WIFI_RSSI_LEVEL_MAX);
	}

	/**
	 * 3G is checked first, so a snapshot with both flags set is reported as 3G.
	 */
	public String getNetStateText() {
		if (m_isConnection3G) {
			return StringDecryptor.decryptBytesVariant06(-837742424, -422081855, new byte[]{-62, -34}, 237150451);
		} else if (m_isConnectionWifi) {
			return StringDecryptor.decryptBytesVariant03(1914537473, 60757758, new byte[]{}) + m_strWifiSSID + StringDecryptor.decryptBytesVariant04(new byte[]{}, 1353138142, 2111916055, 1014010228);
		} else {
			return StringDecryptor.decryptBytesVariant09(-1500111373, new byte[]{}, -1850570802, -945006499, -1067896205);
		}
	}

	/**
	 * Losing the network completely returns -1, the same as no change. Between two Wi-Fi
	 * snapshots, any BSSID difference, including a null on either or both sides, means
	 * SWITCHINGWIFI. On the same access point, the result is WIFIWEAK or NORMAL when
	 * isNeecCheckWifi3G is set, and -1 otherwise. Example: both on one BSSID with the check on,
	 * level 2 gives WIFIWEAK and level 6 gives NORMAL.
	 */
	public int getRequiredReconnect(NetEnv pNewEnv, boolean isNeecCheckWifi3G) {
		if (pNewEnv.m_isConnectionWifi == false
				&& pNewEnv.m_isConnection3G == false
				&& (m_isConnectionWifi || m_isConnection3G)) {
			return -1;
		}

		if (m_isConnectionWifi) {
			if (pNewEnv.m_isConnectionWifi) {
				// The null cases are handled first, so the equals call below always has a non-null
				// receiver.
				if (m_strWifiBSSID == null && pNewEnv.m_strWifiBSSID == null) {
					return NET_CONNECT_REASON_SWITCHINGWIFI;
				} else if (pNewEnv.m_strWifiBSSID == null
						&& m_strWifiBSSID != null) {
					return NET_CONNECT_REASON_SWITCHINGWIFI;
				} else if (m_strWifiBSSID == null
						&& pNewEnv.m_strWifiBSSID != null) {
					return NET_CONNECT_REASON_SWITCHINGWIFI;
				} else if (m_strWifiBSSID.equals(pNewEnv.m_strWifiBSSID) == false) {
					return NET_CONNECT_REASON_SWITCHINGWIFI;
				}

				if (isNeecCheckWifi3G) {
					if (ms_nWifiStrength <= WIFI_RSSI_LEVEL_MIN) {
						return NET_CONNECT_REASON_WIFIWEAK;
					}
					return NET_CONNECT_REASON_NORMAL;
				} else {
					return -1;
				}
			} else {
				return NET_CONNECT_REASON_TO3G;
			}
		} else if (m_isConnection3G) {
			// From 3G, a new Wi-Fi connection wins. Staying on 3G gives 3GWEAK at strength 4 with
			// the check on, and NONETWORK at strength 99 when the 99 check is on, since 99 is
			// above the weak limit.
			if (pNewEnv.m_isConnectionWifi) {
				return NET_CONNECT_REASON_TOWIFI;
			} else if (pNewEnv.m_isConnection3G) {
				if (isNeecCheckWifi3G) {
					if (ms_n3GStrength <= _3G_SIGNAL_STRENGTH_MIN) {
						return NET_CONNECT_REASON_3GWEAK;
					}
				}
				if (ms_isCheck99SignalStrength) {
					if (ms_n3GStrength == _3G_SIGNAL_STRENGTH_NONE) {
						return NET_CONNECT_REASON_NONETWORK;
					}
				}
				return -1;
			} else {
				return NET_CONNECT_REASON_NONETWORK;
			}
		} else {
			// From no connection, 3G is picked over Wi-Fi when the new snapshot has both.
			if (pNewEnv.m_isConnection3G) {
				return NET_CONNECT_REASON_TO3G;
			} else if (pNewEnv.m_isConnectionWifi) {
				return NET_CONNECT_REASON_TOWIFI;
			}
			return -1;
		}
	}

	/**
	 * Returns false when both flags are set.
	 */
	public boolean is3GConnected() {
		return !m_isConnectionWifi && m_isConnection3G;
	}

	public boolean isNetworkAvailable() {
		return m_isConnection3G || m_isConnectionWifi;
	}

	@Override
	public String toString() {
		String strLog = StringDecryptor.decryptBytesVariant02(697686419, new byte[]{}, -1776610152);

		strLog += StringDecryptor.decryptBytesVariant12(421147220, -1810048775, -1692379219, -1486157902, new byte[]{});
		strLog += m_isConnection3G ? StringDecryptor.decryptBytesVariant09(-548212347, new byte[]{}, 1701484046, 543075207, -942005946) : StringDecryptor.decryptBytesVariant03(808583583, -1896912891, new byte[]{});
		strLog += StringDecryptor.decryptBytesVariant12(-1330592345, 1177290872, -1322834076, 1259065073, new byte[]{});

		strLog += StringDecryptor.decryptBytesVariant04(new byte[]{}, -713982999, -522150836, 1575403751);
		strLog += m_isConnectionWifi ? StringDecryptor.decryptBytesVariant09(-548212347, new byte[]{}, 1701484046, 543075207, -942005946) : StringDecryptor.decryptBytesVariant03(808583583, -1896912891, new byte[]{});
		strLog += StringDecryptor.decryptBytesVariant09(-84827202, new byte[]{}, 298159567, -1610403743, 1855579304);
		strLog += m_strWifiSSID;
		strLog += StringDecryptor.decryptBytesVariant02(-2024706407, new byte[]{}, -976251032);
		strLog += m_strWifiBSSID;
		strLog += StringDecryptor.decryptBytesVariant08(new byte[]{}, 177523082, 168407910, -2040134651, -1374425561);

		return strLog;
	}
}
