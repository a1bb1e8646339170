package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's stored configuration: server titles and the date and user shown in the
 * service notifications.
 */
public class ConfigStore {
    public static final String PREFS = "app.core.ConfigStore";
    public static final String KEY_ENTRIES = "entries";
    public static final String KEY_VALUE = "value";
    public static final String KEY_FIELD = "field";

    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getEntries() {
        return prefs.getString(KEY_ENTRIES, null);
    }

    public String getDecryptedValue() {
        return prefs.getString(KEY_VALUE, null);
    }

    public String getDecryptedField() {
        return prefs.getString(KEY_FIELD, null);
    }
}
