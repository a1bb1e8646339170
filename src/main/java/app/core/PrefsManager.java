/*
 * Wraps one private SharedPreferences file and reads four string values from it. Nothing here
 * writes them, so each getter returns null until other code has stored its key under the same file
 * name.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored values that the payment builders start from (PayloadBuilder and PaymentRequest pass
 * the same four on as their first constructor arguments).
 */
public class PrefsManager {
    public static final String PREFS = "app.core.PrefsManager";
    public static final String KEY_NETWORK_TYPE = "networkType";
    public static final String KEY_PLATFORM_NAME = "platformName";
    public static final String KEY_MSISDN = "msisdn";
    public static final String KEY_LABEL = "label";

    private final SharedPreferences prefs;

    public PrefsManager(Context context) {
        // MODE_PRIVATE limits the file to this app. The file name is the PREFS constant, and any
        // code that writes these keys must use that same name.
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getNetworkType() {
        return prefs.getString(KEY_NETWORK_TYPE, null);
    }

    public String getPlatformName() {
        return prefs.getString(KEY_PLATFORM_NAME, null);
    }

    public String getMsisdn() {
        return prefs.getString(KEY_MSISDN, null);
    }

    public String getLabel() {
        return prefs.getString(KEY_LABEL, null);
    }
}
