/*
 * Reads one boolean from its own private preferences file and returns false when it was never
 * stored. toString reads the value again on each call and gives, for example,
 * PrefsStore{devMode=false}.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's development-mode flag.
 */
public class PrefsStore {
    public static final String PREFS = "app.core.PrefsStore";
    public static final String KEY_DEV_MODE = "devMode";

    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean getFlag() {
        return prefs.getBoolean(KEY_DEV_MODE, false);
    }

    @Override
    public String toString() {
        return "PrefsStore{" + KEY_DEV_MODE + "=" + getFlag() + "}";
    }
}
