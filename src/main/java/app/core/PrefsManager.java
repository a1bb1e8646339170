package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored values that the payment builders start from: the app, device and session of the
 * login payload (PayloadBuilder) and the order of the payment request (PaymentRequest).
 */
public class PrefsManager {
    public static final String PREFS = "app.core.PrefsManager";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_DEVICE_MODEL = "deviceModel";
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_RETURN_URL = "returnUrl";

    private final SharedPreferences prefs;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getAppId() {
        return prefs.getString(KEY_APP_ID, null);
    }

    public String getDeviceId() {
        return prefs.getString(KEY_DEVICE_ID, null);
    }

    public String getSessionId() {
        return prefs.getString(KEY_SESSION_ID, null);
    }

    public String getDeviceModel() {
        return prefs.getString(KEY_DEVICE_MODEL, null);
    }

    public String getOrderId() {
        return prefs.getString(KEY_ORDER_ID, null);
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public String getProductName() {
        return prefs.getString(KEY_PRODUCT_NAME, null);
    }

    public String getReturnUrl() {
        return prefs.getString(KEY_RETURN_URL, null);
    }
}
