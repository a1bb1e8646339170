package com.zalrira.pushagent.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The agent's SharedPreferences file, one instance per process.
 */
public class Prefs {
    private static final String FILE_NAME = "pushagent";
    private static Prefs instance;
    private final Context context;
    private final SharedPreferences prefs;

    private Prefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Kept per application context, so a new application gets a fresh instance. */
    public static synchronized Prefs getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new Prefs(app);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
