// Stand-in for the absent form engine's com.mvigs.engine.util.NumUtil: little-endian number
// reading/writing in byte arrays (the order DataBuilder and BlockDataProc use), safe parsing.
package com.mvigs.engine.util;

public class NumUtil {
    public static int getInt(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    public static short getShort(byte[] b, int off) {
        return (short) ((b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8);
    }

    public static short getShort(byte[] b) {
        return getShort(b, 0);
    }

    public static int getInt(byte[] b) {
        return getInt(b, 0);
    }

    public static long getLong(byte[] b, int off) {
        return (getInt(b, off) & 0xFFFFFFFFL) | ((long) getInt(b, off + 4)) << 32;
    }

    public static float getFloat(byte[] b, int off) {
        return Float.intBitsToFloat(getInt(b, off));
    }

    public static double getDouble(byte[] b, int off) {
        return Double.longBitsToDouble(getLong(b, off));
    }

    public static void setInt(int v, byte[] b, int off) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    public static void setShort(short v, byte[] b, int off) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }

    public static void setLong(long v, byte[] b, int off) {
        setInt((int) v, b, off);
        setInt((int) (v >> 32), b, off + 4);
    }

    public static void setFloat(float v, byte[] b, int off) {
        setInt(Float.floatToIntBits(v), b, off);
    }

    public static void setDouble(double v, byte[] b, int off) {
        setLong(Double.doubleToLongBits(v), b, off);
    }

    public static int safeParseInteger(String s) {
        if (s == null) return 0;
        s = s.trim();
        if (s.startsWith("+")) s = s.substring(1);
        try {
            return Integer.parseInt(s.replace(",", ""));
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.replace(",", ""));
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
