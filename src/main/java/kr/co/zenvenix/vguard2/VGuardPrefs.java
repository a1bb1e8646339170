/*
 * Holds the engine settings as static fields in memory. load copies saved values from a private
 * SharedPreferences file over them, and savePreferences writes all eleven back in one apply.
 * Setters change only memory, so a change is lost unless savePreferences runs afterwards, and a
 * later load overwrites unsaved values wherever a stored key exists. load and savePreferences are
 * synchronized with each other, but the plain getters and setters are not.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 엔진 설정값. 값은 메모리에 두고 load/savePreferences 로 SharedPreferences 와 주고받는다.
 * The SSL flag that a licence reply sets also selects the secure (signed) update and the SSL
 * report path.
 */
class VGuardPrefs {
	/**
	 * The key strings below are the stored names; renaming one leaves the value saved under the
	 * old name unread.
	 */
	private static final String PREFS_NAME = "vguard2_prefs";

	private static boolean sslEnabled = false;
	private static boolean appLockEnabled = false;
	private static boolean callbackEnabled = false;
	private static boolean logEnabled = false;
	private static boolean protectionEnabled = false;
	private static boolean scanCompleted = false;
	private static boolean mediaScanned = false;
	private static boolean smsUpdateEnabled = false;
	private static boolean canModifyChannel = false;
	private static String deviceName = "";
	private static String updateUrl = "";

	public static synchronized void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Each current value serves as the default, so a key that was never saved leaves its field
		// unchanged; on the first run every field keeps its initializer.
		sslEnabled = prefs.getBoolean("ssl", sslEnabled);
		appLockEnabled = prefs.getBoolean("appLock", appLockEnabled);
		callbackEnabled = prefs.getBoolean("callback", callbackEnabled);
		logEnabled = prefs.getBoolean("log", logEnabled);
		protectionEnabled = prefs.getBoolean("protection", protectionEnabled);
		scanCompleted = prefs.getBoolean("scanCompleted", scanCompleted);
		mediaScanned = prefs.getBoolean("mediaScanned", mediaScanned);
		smsUpdateEnabled = prefs.getBoolean("smsUpdate", smsUpdateEnabled);
		canModifyChannel = prefs.getBoolean("canModifyChannel", canModifyChannel);
		deviceName = prefs.getString("deviceName", deviceName);
		updateUrl = prefs.getString("updateUrl", updateUrl);
	}

	public static synchronized void savePreferences(Context context) {
		// apply updates the in-memory preferences at once and writes to disk in the background,
		// and it gives no success result.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean("ssl", sslEnabled)
				.putBoolean("appLock", appLockEnabled)
				.putBoolean("callback", callbackEnabled)
				.putBoolean("log", logEnabled)
				.putBoolean("protection", protectionEnabled)
				.putBoolean("scanCompleted", scanCompleted)
				.putBoolean("mediaScanned", mediaScanned)
				.putBoolean("smsUpdate", smsUpdateEnabled)
				.putBoolean("canModifyChannel", canModifyChannel)
				.putString("deviceName", deviceName)
				.putString("updateUrl", updateUrl)
				.apply();
	}

	/** 업데이트 상황 (SSL 로 받고 보고함) */
	public static boolean getUpdateFlag() {
		// Reads the same field as isSecureUpdate, so the two can never differ.
		return sslEnabled;
	}

	/** 서명 검증 업데이트 사용 여부 */
	public static boolean isSecureUpdate() {
		return sslEnabled;
	}

	public static void setSslEnabled(boolean enabled) {
		sslEnabled = enabled;
	}

	public static boolean getMediaScannedFlag() {
		return mediaScanned;
	}

	public static boolean isSmsUpdateEnabled() {
		return smsUpdateEnabled;
	}

	public static void setAppLockEnabled(boolean enabled) {
		appLockEnabled = enabled;
	}

	public static void setCallbackEnabled(boolean enabled) {
		callbackEnabled = enabled;
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setProtectionEnabled(boolean enabled) {
		protectionEnabled = enabled;
	}

	public static void setScanCompleted(boolean completed) {
		scanCompleted = completed;
	}

	public static void setCanModifyChannel(boolean canModify) {
		canModifyChannel = canModify;
	}

	public static void setDeviceName(String name) {
		deviceName = name;
	}

	public static void setUpdateUrl(String url) {
		updateUrl = url;
	}
}
