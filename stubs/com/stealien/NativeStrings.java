package com.stealien;

/**
 * Stand-in for the native string table of an app-protection SDK (com.stealien, not available), as
 * read by the secure keypad. The table can't be had: a call answers only a name made from the table
 * and the index (for example "S3.6876"). No table is held.
 */
public final class NativeStrings {

    private NativeStrings() {
    }

    public static String S3(int index) {
        return "S3." + index;
    }
}
