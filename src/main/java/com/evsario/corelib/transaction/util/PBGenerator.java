/*
 * Appends fields to an in-memory byte stream in call order; the result is taken with toByteArray
 * or handed to new PB(generator). Byte arrays pass through as they are, and any other object
 * becomes bytes through its toString in MVUtil.CHAR_SET. The $Type chosen decides whether a field
 * gets a length prefix, a fixed padded width or neither.
 */
package com.evsario.corelib.transaction.util;

import com.mvigs.engine.util.MVUtil;
import com.mvigs.engine.util.NumUtil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Builds a TR request body field by field, little-endian like PB reads it.
 * add(String) and add(x, FLEX_STRING) write an int16 byte length and the bytes; STRING writes the
 * bytes space-padded (or cut) to the width; BYTE_ARRAY writes the bytes to the width, width 0 = all.
 */
public class PBGenerator {

    public enum $Type {
        STRING, FLEX_STRING, BYTE_ARRAY
    }

    /** A value with a leading type byte (sign / direction of a change). */
    public static class $TInt {
        public byte type;
        public int value;
    }

    public static class $TFloat {
        public byte type;
        public float value;
    }

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Null maps to no bytes; if CHAR_SET is not supported, the platform default charset is used
     * instead of failing.
     */
    private static byte[] bytes(String s) {
        if (s == null) {
            return new byte[0];
        }
        try {
            return s.getBytes(MVUtil.CHAR_SET);
        } catch (UnsupportedEncodingException e) {
            return s.getBytes();
        }
    }

    public void add(String s) {
        add(s, $Type.FLEX_STRING, 0);
    }

    public void add(int v) {
        byte[] b = new byte[4];
        NumUtil.setInt(v, b, 0);
        out.write(b, 0, 4);
    }

    public void add(byte v) {
        out.write(v);
    }

    public void add(Byte v) {
        // A null Byte is written as 0, so the field keeps its one-byte width.
        out.write(v == null ? 0 : v.byteValue());
    }

    public void add(byte[] v) {
        add(v, $Type.FLEX_STRING, 0);
    }

    public void add(Object x, $Type type) {
        add(x, type, 0);
    }

    public void add(Object x, $Type type, int width) {
        // Only STRING and BYTE_ARRAY read width; FLEX_STRING ignores it.
        byte[] b = x instanceof byte[] ? (byte[]) x : bytes(x == null ? null : x.toString());
        switch (type) {
            case STRING: {
                // Space-filled to width: "AB" at width 5 is written as AB plus three spaces, and
                // PB.getString does not strip those spaces.
                byte[] f = new byte[width];
                Arrays.fill(f, (byte) ' ');
                System.arraycopy(b, 0, f, 0, Math.min(b.length, width));
                out.write(f, 0, width);
                break;
            }
            case FLEX_STRING: {
                byte[] l = new byte[2];
                // Writes a two-byte length and then the bytes, the layout that PB.getFlexString
                // and getFlexBytes read.
                NumUtil.setShort((short) b.length, l, 0);
                out.write(l, 0, 2);
                out.write(b, 0, b.length);
                break;
            }
            case BYTE_ARRAY: {
                if (width <= 0) {
                    out.write(b, 0, b.length);
                } else {
                    // A new array is zero-filled, so a short value is NUL-padded, and PB.getString
                    // drops that padding when the field is read back as text.
                    byte[] f = new byte[width];
                    System.arraycopy(b, 0, f, 0, Math.min(b.length, width));
                    out.write(f, 0, width);
                }
                break;
            }
        }
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public int size() {
        return out.size();
    }
}
