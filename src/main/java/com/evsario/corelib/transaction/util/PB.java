/*
 * Reads a byte buffer in sequence. Every getter decodes at one shared read position and moves it
 * past what it consumed, so fields must be read in the same order and widths they were written. A
 * PB is built from a byte array or from a PBGenerator's current output, whose FLEX_STRING and
 * BYTE_ARRAY layouts getFlexString, getFlexBytes and getString read back.
 */
package com.evsario.corelib.transaction.util;

import com.mvigs.engine.util.MVUtil;
import com.mvigs.engine.util.NumUtil;

import java.io.UnsupportedEncodingException;

/**
 * Reads a TR reply body field by field (the layout PBGenerator writes), or holds a built request.
 */
public class PB {
    private final byte[] buffer;
    /**
     * Index of the next byte to read; it only ever moves forward, so a PB is read through once.
     */
    private int position = 0;

    public PB(PBGenerator generator) {
        // Takes a snapshot, because ByteArrayOutputStream.toByteArray returns a new array, so
        // fields added to the generator afterwards are not seen here.
        this.buffer = generator.toByteArray();
    }

    public PB(byte[] data) {
        // A null array reads as an empty buffer with nothing remaining; a non-null array is kept
        // by reference, not copied.
        this.buffer = data == null ? new byte[0] : data;
    }

    public byte[] getBytes() {
        return buffer;
    }

    public int getRemain() {
        return buffer.length - position;
    }

    private String text(int off, int len) throws UnsupportedEncodingException {
        return new String(buffer, off, len, MVUtil.CHAR_SET);
    }

    /** n bytes as text, trailing NULs cut. */
    public String getString(int n) throws UnsupportedEncodingException {
        // The width is capped at what remains, and the position moves by the full width even when
        // trailing NULs are dropped: "AB" followed by two zero bytes, read with n 4, gives "AB"
        // and advances 4.
        n = Math.min(n, getRemain());
        int e = position + n;
        while (e > position && buffer[e - 1] == 0) e--;
        String s = text(position, e - position);
        position += n;
        return s;
    }

    /** The rest of the buffer as text. */
    public String getString() throws UnsupportedEncodingException {
        return getString(getRemain());
    }

    public String getFlexString() throws UnsupportedEncodingException {
        // The int16 prefix gives the byte length; a negative length is read as 0, so nothing past
        // the prefix is consumed.
        int n = getShort();
        return getString(Math.max(n, 0));
    }

    public byte[] getFlexBytes() {
        int n = Math.min(Math.max(getShort(), 0), getRemain());
        byte[] b = new byte[n];
        System.arraycopy(buffer, position, b, 0, n);
        position += n;
        return b;
    }

    public int getInt() {
        int v = NumUtil.getInt(buffer, position);
        position += 4;
        return v;
    }

    public short getShort() {
        short v = NumUtil.getShort(buffer, position);
        position += 2;
        return v;
    }

    public byte getByte() {
        // Reading past the end throws ArrayIndexOutOfBoundsException.
        return buffer[position++];
    }

    public double getDouble() {
        double v = NumUtil.getDouble(buffer, position);
        position += 8;
        return v;
    }

    public float getFloat() {
        float v = NumUtil.getFloat(buffer, position);
        position += 4;
        return v;
    }

    public PBGenerator.$TInt getTInt() {
        PBGenerator.$TInt t = new PBGenerator.$TInt();
        // Five bytes in all: the type byte first, then the int.
        t.type = getByte();
        t.value = getInt();
        return t;
    }

    public PBGenerator.$TFloat getTFloat() {
        PBGenerator.$TFloat t = new PBGenerator.$TFloat();
        t.type = getByte();
        t.value = getFloat();
        return t;
    }
}
