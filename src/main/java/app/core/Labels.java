package app.core;

/**
 * Reads a hidden string of the launcher (a native table entry). The table can't be had, so each
 * method returns its input unchanged.
 */
public final class Labels {
    private Labels() {
    }

    public static String decode(String s) {
        return s;
    }
}
