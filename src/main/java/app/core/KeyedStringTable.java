package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The server titles that the launcher stores (ConfigStore entries), one "MODE=title" a line.
 */
public class KeyedStringTable {
    private final Map<String, String> titles = new HashMap<>();

    public KeyedStringTable(String text) {
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                titles.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    /** The title stored for the mode, or null. */
    public String getTitle(StartMode mode) {
        return titles.get(mode.name());
    }
}
