/*
 * Keeps per-app values in the private "spad" SharedPreferences file and provides a character
 * substitution keyed by a stored secret table. initSecCT writes a shuffled table of the 94
 * characters from '!' to '~', encrypted with a user key. secTrans later decrypts that table with a
 * key and maps each input character to the table entry at its offset from '!'. initSecCT must
 * therefore run before secTrans, and both must use the same key. The getters return "" for missing
 * entries, and clearLocalData removes every entry, including the table and the once token.
 */
package com.selsaren.yuanta.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lumensoft.ks.KSException;
import com.selsaren.util.MLog;
import com.selsaren.util.crypto.MEncDec;
import com.dalronia.securedata.SecureData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpadUtil {

    public static boolean PRINT_LOG = true;

    //SPAD 용 내부 파일 저장 공간
    private static final String SP_ONCE_TOKEN = "once_token";
    private static final String SP_SEC_CT = "secondCT";
    private static final String SP_APP_ID = "appID";
    private static final String SP_CTID = "ctid";
    private static final String SP_CERTCTID = "certctid";
    private static final String SP_NAME = "spad";

    // Stores a shuffled table of printable ASCII characters, encrypted with the user key.
    public static void initSecCT(Context context, String userKey) {
        // The loop covers codes 33 through 126, the 94 printable characters without space, which
        // fixes the table length at 94.
        SharedPreferences.Editor ed = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        List<String> textArray = new ArrayList();
        for (int i = 33; i < 127; i++) {
            textArray.add(String.format("%s", (char) i));
        }
        // A SecureRandom shuffle gives each install its own permutation, so the mapping in
        // secTrans differs per initialisation.
        Collections.shuffle(textArray, new SecureRandom());
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < textArray.size(); i++) {
            buffer.append(textArray.get(i));
        }

        // The table is stored only in encrypted form. secTrans must be given the same userKey to
        // decrypt it.
        ed.putString(SP_SEC_CT, MEncDec.encData(buffer.toString(), userKey));
        ed.commit();
    }

    public static boolean hasLocalData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Counts as set up when both the app id and the ctid entries exist. hasLocalDataEX
        // additionally requires the certificate ctid.
        return sharedPreferences.contains(SP_APP_ID) && sharedPreferences.contains(SP_CTID);
    }

    public static boolean hasLocalDataEX(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(SP_APP_ID) && sharedPreferences.contains(SP_CTID) && sharedPreferences.contains(SP_CERTCTID);
    }

    public static void clearLocalData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Clears the whole file, so initSecCT has to run again before secTrans is used.
        sharedPreferences.edit().clear().commit();
    }

    public static void setCTID(Context context, String cTIdData) {
        SharedPreferences.Editor seCTedit = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        seCTedit.putString(SP_CTID, cTIdData);
        seCTedit.commit();
    }

    public static void setCERTCTID(Context context, String certCTIdData) {
        SharedPreferences.Editor seCTedit = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        seCTedit.putString(SP_CERTCTID, certCTIdData);
        seCTedit.commit();
    }

    public static void setAppID(Context context, String app_id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SP_APP_ID, app_id);
        editor.commit();
    }

    /**
     * Returns the result of commit, so callers can see whether the token was written.
     */
    public static boolean setOnceToken(Context context, String token) {
        MLog.d("setOnceToken(" + context + ")");
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SP_ONCE_TOKEN, token);
        return editor.commit();
    }

    public static String getAppID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SP_APP_ID, "");
    }

    public static String getCTID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SP_CTID, "");
    }

    public static String getCERTCTID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SP_CERTCTID, "");
    }

    private static String getSecCT(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SP_SEC_CT, "");
    }

    public static String getOnceToken(Context context) {
        String result = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(SP_ONCE_TOKEN, "");
        MLog.d("getOnceToken() return length : " + result.length());
        return result;
    }

    /**
     * Converts the SecureData bytes with the default charset and delegates to the String overload.
     * If a KSException is raised, it returns null.
     */
    public static String secTrans(Context context, SecureData originData, String key) {
        String ret = null;
        try {
            ret = secTrans(context, new String(originData.getData()), key);
        } catch (KSException e) {
            if (MLog.PRINT_LOG) e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the last cnt characters, for example "123456" with cnt 4 gives "3456". It returns ""
     * for a null or empty target, or when cnt exceeds the length.
     */
    public static String getLastSubString(String target, int cnt) {
        if (TextUtils.isEmpty(target) || target.length() < cnt) {
            return "";
        }
        return target.substring(target.length() - cnt);
    }

    /**
     * Substitutes each character through the decrypted table. originData must hold only characters
     * '!' through '~'; any other character falls outside the 94 entries and makes charAt throw.
     */
    public static String secTrans(Context context, String originData, String key) {
        String secCT = getSecCT(context);
        String newData = "";
        String deCT = MEncDec.decData(secCT, key);
        for (int i = 0; i < originData.length(); i++) {
            char c = originData.charAt(i);
            // The offset from '!' is the table index. For example, '!' reads entry 0 and 'A' (65)
            // reads entry 32.
            int ai = c - 33;
            char a = deCT.charAt(ai);
            newData += a;
        }
        return newData;
    }
}
