package com.stealien;

/**
 * Stand-in for the native string table of an app-protection SDK (com.stealien, not available).
 * The original reads entry N of table S1..S4 from a native library; the table can't be had, so each
 * call answers only a name made from the table and the index (for example "S1.123"). No table is held.
 */
public final class const_ {

    private const_() {
    }

    public static String S1(int index) {
        return "S1." + index;
    }

    public static String S2(int index) {
        return "S2." + index;
    }

    public static String S3(int index) {
        return "S3." + index;
    }

    public static String S4(int index) {
        return "S4." + index;
    }
}
