package net.midou.lib;

import java.nio.charset.Charset;

/**
 * Stand-in for the string helpers of the net.midou utility library (not available): lenient
 * conversions between text, chars, bytes and numbers. Numbers that can't be read give 0; a charset
 * name that can't be used falls back to DEFAULT_CHARSET (the callers expect no exception).
 */
public final class __String {

    /** The charset the own code names elsewhere for screen and packet text. */
    public static final String DEFAULT_CHARSET = "EUC-KR";
    public static final String EMPTY_STRING = "";
    public static final String _1_ = "1";

    private __String() {
    }

    private static Charset charset(String name) {
        try {
            if (name != null && name.length() > 0) {
                return Charset.forName(name);
            }
        } catch (RuntimeException e) {
            // not a usable charset name
        }
        return Charset.forName(DEFAULT_CHARSET);
    }

    public static String toString(byte[] b) {
        return b == null ? EMPTY_STRING : toString(b, 0, b.length, DEFAULT_CHARSET);
    }

    public static String toString(byte[] b, String charsetName) {
        return b == null ? EMPTY_STRING : toString(b, 0, b.length, charsetName);
    }

    public static String toString(byte[] b, int offset, int length) {
        return toString(b, offset, length, DEFAULT_CHARSET);
    }

    public static String toString(byte[] b, int offset, int length, String charsetName) {
        if (b == null || length <= 0) {
            return EMPTY_STRING;
        }
        return new String(b, offset, length, charset(charsetName));
    }

    public static byte[] tobytes(String s) {
        return s == null ? null : s.getBytes(charset(DEFAULT_CHARSET));
    }

    public static char[] tochars(String s) {
        return s == null ? new char[0] : s.toCharArray();
    }

    /** True for an optional sign, digits and at most one decimal point (at least one digit). */
    public static boolean is_numeric(String s) {
        if (s == null) {
            return false;
        }
        int i = 0;
        int n = s.length();
        if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-')) {
            i++;
        }
        boolean digit = false;
        boolean point = false;
        for (; i < n; i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c == '.' && !point) {
                point = true;
            } else {
                return false;
            }
        }
        return digit;
    }

    /** Reads like C atoi: leading spaces, an optional sign, then digits up to the first other char. */
    public static int toint(char[] c, int offset, int length) {
        if (c == null) {
            return 0;
        }
        int i = Math.max(offset, 0);
        int end = Math.min(c.length, offset + length);
        while (i < end && c[i] == ' ') {
            i++;
        }
        boolean negative = false;
        if (i < end && (c[i] == '+' || c[i] == '-')) {
            negative = c[i] == '-';
            i++;
        }
        long value = 0;
        for (; i < end && c[i] >= '0' && c[i] <= '9'; i++) {
            value = value * 10 + (c[i] - '0');
            if (value > Integer.MAX_VALUE + 1L) {
                break;
            }
        }
        return (int) (negative ? -value : value);
    }

    public static int toint(char[] c) {
        return c == null ? 0 : toint(c, 0, c.length);
    }

    public static int toint(byte[] b, int offset, int length) {
        if (b == null) {
            return 0;
        }
        int end = Math.min(b.length, offset + length);
        char[] c = new char[Math.max(end - offset, 0)];
        for (int i = 0; i < c.length; i++) {
            c[i] = (char) (b[offset + i] & 0xff);
        }
        return toint(c, 0, c.length);
    }

    public static int toint(String s) {
        return s == null ? 0 : toint(s.toCharArray());
    }

    /** From start to end, both included. */
    public static int toint_se(char[] c, int start, int end) {
        return toint(c, start, end - start + 1);
    }

    public static double todouble(CharSequence s) {
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float tofloat(CharSequence s) {
        return (float) todouble(s);
    }
}
