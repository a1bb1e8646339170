/*
 * Static helpers for a push agent: stored settings and tokens, generated device identifiers,
 * broadcast action and extra-key names, legacy decryption, trace logging, and JSON/map conversion.
 * Almost every helper gets a Prefs instance from the given Context and reads or writes one value
 * through it, so that store is the state the nested classes share. $DEVICE builds identifiers
 * lazily: when the stored value it reads is blank, it generates one and writes it back. Errors in
 * parsing, decryption or conversion are passed to Logger and turned into empty or null results
 * instead of being thrown to the caller.
 */
package com.zalrira.pushagent.agent;

import static com.stealien.const_.S2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalrira.pushagent.service.PushSettings;
import com.zalrira.pushagent.service.Prefs;
import com.zalrira.pushagent.util.Logger;
import com.zalrira.pushagent.util.LogFiles;
import com.zalrira.pushagent.util.StringUtils;
import com.zalrira.pushagent.util.crypto.DesCipher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Has no instance state; every member is static, and the nested classes only group the helpers by
 * concern.
 */
public class NTPAgent {
    private static final String TAG = NTPAgent.class.getSimpleName();

    /**
     * Every ACTION_ name in $INTENT is built by appending a suffix to this value, so changing it
     * renames all agent and service actions together.
     */
    public static final String AGENT_PACKAGE_NAME = "com.zalrira.pushagent.yuanta";
    public static final String AGENT_ENCODING = "UTF-8";
    public static final String AGENT_APP_ID = "0001";

    public static final int getVersionCode() {
        return 2100;
    }

    public static final String getVersionName() {
        return S2(4578);
    }

    //-------------------------------------------------------------------------------------
    // Preferences
    //-------------------------------------------------------------------------------------

    public static final class $PREFERENCES {

        public static final String KEY_STR_DVCID = "DVCID";
        public static final String KEY_STR_FCMToken = "FCMToken";

        /**
         * Reads through the application context's Prefs and returns an empty string when nothing
         * is stored, so callers never receive null from the default path.
         */
        public static String getPushToken(Context context) {
            return Prefs.getInstance(context.getApplicationContext()).getString(S2(4574), "");
        }

        public static void setPushToken(Context context, String fcmToken) {
            Prefs.getInstance(context.getApplicationContext()).putString(S2(4576), fcmToken);
        }

        /**
         * Returns null both when the stored text is blank and when it cannot be parsed; the parse
         * error is only logged, so callers cannot tell the two cases apart.
         */
        @Deprecated
        public static JSONObject getUserInformation(Context context) {
            String userInformation = Prefs.getInstance(context.getApplicationContext()).getString(S2(4575), "");

            if (StringUtils.isBlank(userInformation)) {
                return null;
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(userInformation);
            } catch (Exception e) {
                Logger.logException(e);
            }
            return jsonObject;
        }

        @Deprecated
        public static void setUserInformation(Context context, JSONObject userInformation) {
            if (null != userInformation) {
                String jsonString = userInformation.toString();
                Prefs.getInstance(context.getApplicationContext()).putString(S2(4577), jsonString);
            }
        }

        /**
         * The typed put and get wrappers below all follow one pattern: they resolve Prefs from the
         * application context and skip the write, or return the caller's default, when getInstance
         * yields null.
         */
        public static void putBoolean(Context context, String key, boolean value) {
            Prefs prefs = Prefs.getInstance(context.getApplicationContext());
            if (null != prefs) {
                prefs.putBoolean(key, value);
            }
        }

        public static void putString(Context context, String key, String value) {
            Prefs prefs = Prefs.getInstance(context.getApplicationContext());
            if (null != prefs) {
                prefs.putString(key, value);
            }
        }

        public static void putInt(Context context, String key, int value) {
            Prefs prefs = Prefs.getInstance(context.getApplicationContext());
            if (null != prefs) {
                prefs.putInt(key, value);
            }
        }

        public static void putLong(Context context, String key, long value) {
            Prefs prefs = Prefs.getInstance(context.getApplicationContext());
            if (null != prefs) {
                prefs.putLong(key, value);
            }
        }

        public static String getString(Context context, String key, String defValue) {
            Prefs prefs = Prefs.getInstance(context.getApplicationContext());
            if (null != prefs) {
                return prefs.getString(key, defValue);
            }
            return defValue;
        }

        public static int getInt(Context context, String key, int defValue) {
            Prefs prefs = Prefs.getInstance(context.getApplicationContext());
            if (null != prefs) {
                return prefs.getInt(key, defValue);
            }
            return defValue;
        }

        public static long getLong(Context context, String key, long defValue) {
            Prefs prefs = Prefs.getInstance(context.getApplicationContext());
            if (null != prefs) {
                return prefs.getLong(key, defValue);
            }
            return defValue;
        }

        public static boolean getBoolean(Context context, String key, boolean defValue) {
            Prefs prefs = Prefs.getInstance(context.getApplicationContext());
            if (null != prefs) {
                return prefs.getBoolean(key, defValue);
            }
            return defValue;
        }

        /**
         * Delegates to PushSettings and returns whatever its getSecretOrDefault produces; nothing
         * here validates or caches the result.
         */
        public static String getPushServerAddress(Context context) {
            return PushSettings.getInstance(context.getApplicationContext()).getSecretOrDefault();
        }

        public static String getDVCID(Context context) {
            return PushSettings.getInstance(context.getApplicationContext()).getSecret();
        }

        /**
         * Unlike the helpers above, the three LOG getters pass the given context to Prefs as is,
         * without converting it to the application context.
         */
        public static String getLOG_lstSvcReqTime(Context context) {
            return Prefs.getInstance(context).getString(S2(4568), S2(4569));
        }

        public static String getLOG_lstSvcSucTime(Context context) {
            return Prefs.getInstance(context).getString(S2(4570), S2(4571));
        }

        public static String getLOG_lstTskErrCode(Context context) {
            return Prefs.getInstance(context).getString(S2(4572), S2(4573));
        }

    }

    //-------------------------------------------------------------------------------------
    // Device Information
    //-------------------------------------------------------------------------------------
    public static final class $DEVICE {

        /**
         * Returns a UUID-formatted device id, built from the Android ID and, on older releases,
         * the telephony device id, and stores it when the read value is blank.
         */
        public static String getIMEI(Context context) {

            //IMEI
            String DVCID = Prefs.getInstance(context).getString(S2(4540), "");

            if (StringUtils.isBlank(DVCID)) {

                // Both parts start empty and are filled by string concatenation, so a part that is
                // never read stays blank and falls through to the fallbacks below.
                String str_androidId = "";
                String str2 = "";

                str_androidId += Settings.Secure.getString(context.getContentResolver(), S2(4541));

                // Device id is only read up to Android P; it needs READ_PHONE_STATE
                try {

                    // The telephony read runs only up to API 28; on O through P getImei is used,
                    // below O getDeviceId. Only SecurityException is caught here, so any other
                    // exception from the telephony calls propagates to the caller.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(S2(4542));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            str2 += tm.getImei();
                        } else {
                            str2 += tm.getDeviceId();
                        }
                    }
                } catch (SecurityException se) {
                    Logger.logException(se);
                }

                // Each 32-bit hashCode is sign-extended into a long. When the Android ID is blank
                // the current time stands in for it, and when the device id is blank the second
                // half is half the first. Example: an Android ID hash of 1000 with no device id
                // gives UUID(1000, 500), which prints as 00000000-0000-03e8-0000-0000000001f4.
                long str_androidId_hashCode = (!StringUtils.isBlank(str_androidId)) ? str_androidId.hashCode() : System.currentTimeMillis();
                long str2_hashCode = (!StringUtils.isBlank(str2)) ? str2.hashCode() : str_androidId_hashCode / 2;

                //IMEI Format
                DVCID = new UUID(str_androidId_hashCode, str2_hashCode).toString();

                // The generated id is written so that a later call can return it without
                // recomputing; the value written is the same string that is returned.
                Prefs.getInstance(context).putString(S2(4543), DVCID);
            }

            Logger.debug(TAG, S2(4544) + DVCID);
            return DVCID;
        }

        /**
         * Stores the given id only when the value read first is blank, so an existing value is
         * never replaced by this method.
         */
        private static void setIMEI(Context context, String imei) {

            String DVCID = Prefs.getInstance(context).getString(S2(4551), "");

            if (StringUtils.isBlank(DVCID)) {
                Logger.debug(TAG, S2(4552) + imei + S2(4553));
                Prefs.getInstance(context).putString(S2(4554), imei);
            }
        }

        /**
         * Never generates anything; it returns the stored value or an empty string.
         */
        public static String getMSIN(Context context) {
            String MSIN = Prefs.getInstance(context).getString(S2(4549), "");
            Logger.debug(TAG, S2(4550) + MSIN);
            return MSIN;
        }

        /**
         * The log line is written before the blank check, so a blank MSIN is still logged but is
         * not stored.
         */
        public static void setMSIN(Context context, String MSIN) {
            Logger.debug(TAG, S2(4557) + MSIN + S2(4558));
            if (!StringUtils.isBlank(MSIN)) {
                Prefs.getInstance(context).putString(S2(4559), MSIN);
            }
        }

        /**
         * Returns the stored value, or builds a 15-character identifier from the clock when the
         * read value is blank.
         */
        public static String getIMSI(Context context) {

            String IMSI = Prefs.getInstance(context).getString(S2(4545), "");

            if (StringUtils.isBlank(IMSI)) {

                //IMSI
                long value = System.currentTimeMillis();
                // The prefix is followed by the same millisecond timestamp written twice. The two
                // copies alone are far longer than 14 characters, so the substring below cannot
                // run out of text.
                IMSI = S2(4546) + value + value;
                // Keeps the first 14 characters and appends the first hex digit of the timestamp.
                // Example: value 1700000000000 is 18bcfe56800 in hex, so '1' is appended.
                IMSI = IMSI.substring(0, 14) + Long.toString(value, 16).charAt(0);
                // Upper-casing affects only letters, such as a hex digit a to f or letters in the
                // prefix.
                IMSI = IMSI.toUpperCase();
                Prefs.getInstance(context).putString(S2(4547), IMSI);
            }

            Logger.debug(TAG, S2(4548) + IMSI);
            return IMSI;
        }

        /**
         * Like setIMEI, writes the given value only when the value read first is blank, so a
         * stored IMSI is never overwritten here.
         */
        public static void setIMSI(Context context, String imsi) {

            String IMSI = Prefs.getInstance(context).getString(S2(4555), "");

            if (StringUtils.isBlank(IMSI)) {
                Prefs.getInstance(context).putString(S2(4556), imsi);
            }
        }
    }

    //-------------------------------------------------------------------------------------
    // Event
    //-------------------------------------------------------------------------------------
    public static final class $INTENT {
        // Agent Actions
        public static final String INTENT_PERMISSION = ".permission.YUANTA";

        public static final String ACTION_AGENT_REQ_DVCID = AGENT_PACKAGE_NAME + ".ACTION_AGENT_REQ_DVCID";
        public static final String ACTION_AGENT_INI_DATA = AGENT_PACKAGE_NAME + ".ACTION_AGENT_INI_DATA";
        public static final String ACTION_AGENT_START = AGENT_PACKAGE_NAME + ".ACTION_AGENT_START";
        public static final String ACTION_AGENT_DESTROY = AGENT_PACKAGE_NAME + ".ACTION_AGENT_DESTROY";
        public static final String ACTION_AGENT_PAUSE = AGENT_PACKAGE_NAME + ".ACTION_AGENT_PAUSE";
        public static final String ACTION_AGENT_RESUME = AGENT_PACKAGE_NAME + ".ACTION_AGENT_RESUME";
        public static final String ACTION_AGENT_WAKEUP = AGENT_PACKAGE_NAME + ".ACTION_AGENT_WAKEUP";
        public static final String ACTION_AGENT_REGISTRATION = AGENT_PACKAGE_NAME + ".ACTION_AGENT_REGISTRATION";
        public static final String ACTION_AGENT_RECEIVE_MSG = AGENT_PACKAGE_NAME + ".ACTION_AGENT_RECEIVE_MSG";
        public static final String ACTION_AGENT_READ_MSG = AGENT_PACKAGE_NAME + ".ACTION_AGENT_READ_MSG";
        public static final String ACTION_AGENT_ALARM = AGENT_PACKAGE_NAME + ".ACTION_AGENT_ALARM";
        public static final String ACTION_AGENT_READY = AGENT_PACKAGE_NAME + ".ACTION_AGENT_READY";
        public static final String ACTION_AGENT_UNKNOWN = AGENT_PACKAGE_NAME + ".ACTION_AGENT_UNKNOWN";

        // Service Actions
        public static final String ACTION_SVC_READY = AGENT_PACKAGE_NAME + ".ACTION_SVC_READY";
        public static final String ACTION_SVC_MID = AGENT_PACKAGE_NAME + ".ACTION_SVC_MID";
        public static final String ACTION_SVC_DVCID = AGENT_PACKAGE_NAME + ".ACTION_SVC_DVCID";
        public static final String ACTION_SVC_NOTIFICATION = AGENT_PACKAGE_NAME + ".ACTION_SVC_NOTIFICATION";
        public static final String ACTION_SVC_ERROR = AGENT_PACKAGE_NAME + ".ACTION_SVC_ERROR";
        public static final String ACTION_SVC_ERROR_PARAM = AGENT_PACKAGE_NAME + ".ACTION_SVC_ERROR_PARAM";
        public static final String ACTION_SVC_ERROR_RESULT = AGENT_PACKAGE_NAME + ".ACTION_SVC_ERROR_RESULT";
        public static final String ACTION_SVC_MSG_INFO = AGENT_PACKAGE_NAME + ".ACTION_SVC_MSG_INFO";
        public static final String ACTION_SVC_MSG_INFO_CANCEL = AGENT_PACKAGE_NAME + ".ACTION_SVC_MSG_INFO_CANCEL";
        public static final String ACTION_SVC_RECEIVE_MSG = AGENT_PACKAGE_NAME + ".ACTION_SVC_RECEIVE_MSG";
        public static final String ACTION_SVC_READ_MSG = AGENT_PACKAGE_NAME + ".ACTION_SVC_READ_MSG";

        // Keys
        public static final String EXTRA_STR_message = "message";
        public static final String EXTRA_STR_did = "did";
        public static final String EXTRA_STR_uriHost = "uriHost";
        public static final String EXTRA_STR_channelId = "channelId";
        public static final String EXTRA_STR_msgData = "remoteData";
        public static final String EXTRA_STR_remoteData = "remoteData";
        public static final String EXTRA_STR_action = "action";
        public static final String EXTRA_STR_data = "data";
        public static final String EXTRA_BYTES_msg = "msg";
        public static final String EXTRA_BYTES_msgAck = "msgAck";
        public static final String EXTRA_BYTES_data = "data";

        /**
         * The int constants below are the values carried under pushType, ackType and changetype,
         * each with 0 as its idle or normal case.
         */
        public static final String EXTRA_INT_pushType = "pushType";
        public static final String EXTRA_INT_replytype = "replytype";
        public static final String EXTRA_INT_ackType = "ackType";
        public static final String EXTRA_INT_changetype = "changetype";

        public static final String EXTRA_BOOL_serverInit = "serverInit";
        public static final String EXTRA_BOOL_wakeUp = "wakeUp";
        public static final String EXTRA_BOOL_wakeUpExpire = "wakeUpExpire";
        public static final String EXTRA_BOOL_serverChange = "serverChange";

        public static final int PUSH_TYPE_IDLE = 0;
        public static final int PUSH_TYPE_PUBLIC = 1;
        public static final int PUSH_TYPE_PRIVATE = 2;
        public static final int ACK_TYPE_IDLE = 0;
        public static final int ACK_TYPE_RECEIVE = 1;
        public static final int ACK_TYPE_READ = 2;
        public static final int CHANGE_TYPE_NORMAL = 0;
        public static final int CHANGE_TYPE_COM = 1;
        public static final int CHANGE_TYPE_DEV = 2;

        // Extra Data
        public static final String EXTRA_LONG_messageId = "messageId";
        public static final String EXTRA_STR_errorCode = "errorCode";
        public static final String EXTRA_STR_errorType = "errorType";
        public static final String EXTRA_STR_mid = "mid";
        public static final String EXTRA_STR_appId = "appId";
        public static final String EXTRA_STR_timestamp = "timestamp";

        public static final String EXTRA_STR_pushId = "pushId";
        public static final String EXTRA_STR_pushid = "pushid";
        public static final String EXTRA_STR_serverIp = "serverIp";
        public static final String EXTRA_STR_replyIp = "replyIp";
        public static final String EXTRA_INT_replyType = "replyType";
        public static final String EXTRA_INT_replyPort = "replyPort";
        public static final String EXTRA_BYTES_legacyip = "legacyip";
        public static final String EXTRA_INT_legacyport = "legacyport";

        public static final String EXTRA_LONG_msgid = "msgid";
        public static final String EXTRA_STR_subtime = "subtime";

        public static final String EXTRA_STR_appName = "appId";
        public static final String EXTRA_STR_packageName = "package_name";
        public static final String EXTRA_STR_hName = "uriHost";

        // URI
        public static final String URI_HOST = "zalrira_uri_yuanta";
        public static final String URI_SCHEME = "zalrira_yuanta";
        public static final String URI_SCHEME_HOST = URI_SCHEME + "://" + URI_HOST;

        public static final String URI_PARAM_nrTp = "nrTp";
        public static final String URI_PARAM_deviceid = "deviceid";
        public static final String URI_PARAM_publicMsg = "publicMsg";
        public static final String URI_PARAM_dvcid = "dvcid";
        public static final String URI_PARAM_fcmid = "fcmid";
        public static final String URI_PARAM_pushid = "pushid";
        public static final String URI_PARAM_pushId = "pushId";
        public static final String URI_PARAM_errorcode = "errorcode";
        public static final String URI_PARAM_errortype = "errortype";
        public static final String URI_PARAM_pushtype = "pushtype";
        public static final String URI_PARAM_acktype = "acktype";
        public static final String URI_PARAM_hname = "hname";
        public static final String URI_PARAM_pname = "pname";
        public static final String URI_PARAM_appname = "appname";

        public static final String URI_PARAM_legacyip = "legacyip";
        public static final String URI_PARAM_legacyport = "legacyport";

        public static final String URI_PARAM_readtime = "readtime";
        public static final String URI_PARAM_lstSvcReqTime = "lstSvcReqTime";
        public static final String URI_PARAM_lstSvcSucTime = "lstSvcSucTime";
        public static final String URI_PARAM_lstTskErrCode = "lstTskErrCode";

        /**
         * Compares serverAction case-insensitively against four values and sets the matching
         * stored flag to true; an action that matches none changes nothing, and a null action
         * throws NullPointerException at the first comparison. Nothing in this class resets these
         * flags to false.
         */
        public static final void onReceiveComplete(Context context, String serverAction) {
            if (serverAction.equalsIgnoreCase(S2(4560))) {
                Prefs.getInstance(context).putBoolean(S2(4561), true);
            } else if (serverAction.equalsIgnoreCase(S2(4562))) {
                Prefs.getInstance(context).putBoolean(S2(4563), true);
            } else if (serverAction.equalsIgnoreCase(S2(4564))) {
                Prefs.getInstance(context).putBoolean(S2(4565), true);
            } else if (serverAction.equalsIgnoreCase(S2(4566))) {
                Prefs.getInstance(context).putBoolean(S2(4567), true);
            }
        }

    }

    //-------------------------------------------------------------------------------------
    // Encrypt & Decrypt
    //-------------------------------------------------------------------------------------
    @Deprecated
    public static final class $CRYPTO {

        /**
         * On any failure the exception is logged and an empty string is returned, so callers
         * cannot tell a failed decryption from an empty plaintext.
         */
        public static String decrypt(String hexString) {
            String out = "";
            try {
                out = DesCipher.decryptHex(hexString);
            } catch (Exception e) {
                Logger.logException(e);
            }
            return out;
        }

        /**
         * Same contract as decrypt(String), except that the caller supplies the key passed to
         * DesCipher.
         */
        public static String decrypt(String hexString, String key) {
            String out = "";
            try {
                out = DesCipher.decryptHexWithKey(hexString, key);
            } catch (Exception e) {
                Logger.logException(e);
            }
            return out;
        }

        /**
         * Uses DesCipher's prefixed-hex variant; like the other two methods, any error is logged
         * and an empty string is returned.
         */
        public static String decryptDVCID(String hexString) {
            String out = "";
            try {
                out = DesCipher.decryptHexPrefixed(hexString);
            } catch (Exception e) {
                Logger.logException(e);
            }
            return out;
        }
    }

    //-------------------------------------------------------------------------------------
    // Log
    //-------------------------------------------------------------------------------------
    @Deprecated
    public static final class $TRACE {

        /**
         * Only forwards to LogFiles; none of the three trace methods keeps any state of its own.
         */
        public static boolean getEnable(Context context) {
            return LogFiles.isDebugEnabled(context);
        }

        /**
         * The enable flag is passed straight to LogFiles.archiveLog; what enabling or disabling
         * does to the files is decided there.
         */
        public static void setEnable(Context context, boolean enable) {
            LogFiles.archiveLog(context, enable);
        }

        public static void write(Context context, String text) {
            LogFiles.writeLog(context, text);
        }
    }

    //-------------------------------------------------------------------------------------
    // JSON & MAP
    //-------------------------------------------------------------------------------------

    public static Map<String, String> convertJson2Map(String json) {
        // The map is created before parsing, so a failure always returns a usable, possibly empty,
        // map and never null.
        final HashMap<String, String> map = new HashMap<>();

        try {

            // Malformed or null input throws at this point and is caught below, so the result is
            // an empty map in that case.
            final JSONObject jsonObject = new JSONObject(json);

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString turns numbers, booleans and nested objects or arrays into their text
                // form, so nested JSON comes back as a string and not as a nested map.
                map.put(key, jsonObject.optString(key, ""));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return map;
    }

    /**
     * Converts a flat map to JSON text; the result is always a JSON object string, even on
     * failure.
     */
    public static String convertMap2Json(Map<String, String> map) {
        final JSONObject jsonObject = new JSONObject();

        try {
            // A null map throws inside the try and yields "{}". An error partway through keeps the
            // entries already added before the failure.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // With org.json, putting a null value removes the key, so map entries whose value
                // is null are left out of the output.
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return jsonObject.toString();
    }
}
