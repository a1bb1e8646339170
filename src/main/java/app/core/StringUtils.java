/*
 * Two static helpers: a blank test, and a decodeString that returns its argument as it is.
 */
package app.core;

/**
 * String helpers of the launcher.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String s) {
        // trim removes every char up to and including space, so strings of only tabs or newlines
        // also count as blank.
        return s == null || s.trim().length() == 0;
    }

    /** Reads a hidden string; the table can't be had, so the input comes back unchanged. */
    public static String decodeString(String s) {
        return s;
    }
}
