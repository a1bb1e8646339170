package com.zalrira.pushagent.service;

import android.content.Context;

import com.zalrira.pushagent.bridge.apis.JniInterfaces;
import com.zalrira.pushagent.util.StringUtils;

import java.nio.charset.StandardCharsets;

/**
 * What the agent keeps about itself: the package its broadcasts go to, the device id ("secret")
 * the push server gave, that id and the alias as the codec encrypts them, and the server address.
 */
public class PushSettings {
    /**
     * Push server address, "host:port". Hidden in the code; MainActivity.applyServerSettings sets
     * it from servers.properties.
     */
    public static String serverAddress = "";

    private static final String KEY_DID = "did";
    private static final String KEY_DID_ENCRYPTED = "did.enc";
    private static final String KEY_ALIAS_ENCRYPTED = "alias.enc";

    private static PushSettings instance;
    private final Context context;

    private PushSettings(Context context) {
        this.context = context;
    }

    public static synchronized PushSettings getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushSettings(app);
        }
        return instance;
    }

    /** The package the agent relays to: the app it is bundled in. */
    public String getStringValue() {
        return context.getPackageName();
    }

    /** The device id, "" before the server gave one. */
    public String getSecret() {
        return Prefs.getInstance(context).getString(KEY_DID, "");
    }

    public void setSecret(String did) {
        Prefs.getInstance(context).putString(KEY_DID, did);
    }

    /** The push server address. */
    public String getSecretOrDefault() {
        return serverAddress;
    }

    public boolean isValueSet() {
        return !StringUtils.isBlank(getSecret());
    }

    /** Sets the device id and its encrypted copy to the same value. */
    public void resetSecret(String did) {
        setSecret(did);
        setSecretEncrypted(did);
    }

    public void setSecretEncrypted(String did) {
        Prefs.getInstance(context).putString(KEY_DID_ENCRYPTED, encrypt(did));
    }

    /** Stores the alias the app gave, encrypted. */
    public void setEncryptedValue(String alias) {
        Prefs.getInstance(context).putString(KEY_ALIAS_ENCRYPTED, encrypt(alias));
    }

    /** The stored alias, "" when none. */
    public String getDecryptedToken() {
        String hex = Prefs.getInstance(context).getString(KEY_ALIAS_ENCRYPTED, "");
        if (StringUtils.isBlank(hex)) return "";
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(JniInterfaces.getInstance().jni_crypto_decrypt(bytes), StandardCharsets.UTF_8);
    }

    private static String encrypt(String value) {
        if (StringUtils.isBlank(value)) return "";
        byte[] bytes = JniInterfaces.getInstance().jni_crypto_encrypt(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
