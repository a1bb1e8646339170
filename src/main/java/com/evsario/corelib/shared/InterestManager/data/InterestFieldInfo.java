/*
 * Holds shared static constants for interest fields: three visibility state strings, integer
 * category codes, category name strings and an ordered array of those names. The strings are
 * decoded once during class initialization. Every field is public and non-final, so any caller can
 * reassign it.
 */
package com.evsario.corelib.shared.InterestManager.data;

import unnamed.StringDecryptor;

/**
 * Interest field info.
 */
public class InterestFieldInfo {
    /**
     * The visibility strings are decoded by StringDecryptor during static initialization, so their
     * values exist only at runtime.
     */
    public static String HIDE = StringDecryptor.decryptBytesVariant10(2141046856, 109970280, new byte[]{}, -1842183879, -69958231);
    public static String SHOW = StringDecryptor.decryptBytesVariant10(279676447, -683941774, new byte[]{}, -172580520, -192039003);
    public static String GONE = StringDecryptor.decryptBytesVariant02(-1411725553, new byte[]{}, -1808243210);
    /**
     * Category codes run from 0 to 4 in the order S, J, T, A, E.
     */
    public static int FIELD_CATE_S = 0;
    public static int FIELD_CATE_J = 1;
    public static int FIELD_CATE_T = 2;
    public static int FIELD_CATE_A = 3;
    public static int FIELD_CATE_E = 4;
    public static String FIELD_NAME_S = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1528540099, -734221894, 1291820509, 953066981);
    public static String FIELD_NAME_J = StringDecryptor.decryptBytesVariant02(1497456214, new byte[]{}, -1622808505);
    public static String FIELD_NAME_T = StringDecryptor.decryptBytesVariant03(-2014110365, 407662161, new byte[]{});
    public static String FIELD_NAME_A = StringDecryptor.decryptBytesVariant03(-2146464555, -1115198098, new byte[]{});
    public static String FIELD_NAME_M = StringDecryptor.decryptBytesVariant02(1930597577, new byte[]{}, 942998277);
    public static String FIELD_NAME_E = StringDecryptor.decryptBytesVariant10(-1622523236, -579809573, new byte[]{}, 1391974199, -1127911422);
    /**
     * Static initializers run in textual order, so this line must stay after the name fields;
     * placed earlier, it would capture nulls. It holds six names, including M.
     */
    public static String[] defFieldCategory = {FIELD_NAME_S, FIELD_NAME_J, FIELD_NAME_T, FIELD_NAME_A, FIELD_NAME_M, FIELD_NAME_E};
    /**
     * This three-level array is empty and has length zero until something assigns it.
     */
    public static String[][][] defFieldName = {};

}
