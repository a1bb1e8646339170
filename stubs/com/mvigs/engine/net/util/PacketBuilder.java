// Stand-in for the absent form engine's com.mvigs.engine.net.util.PacketBuilder: a cursor over a
// byte array (little-endian, like DataBuilder and BlockDataProc), used to build and read frames.
package com.mvigs.engine.net.util;

import java.nio.charset.Charset;
import java.util.Arrays;

public class PacketBuilder {
    public static final int SEEK_START = 0;
    public static final int SEEK_CUR = 1;
    public static final int SEEK_END = 2;

    private static final Charset CS = Charset.forName("UTF-8");

    private byte[] buffer;
    private int offset;
    private int length;
    private int position;

    public PacketBuilder(int size) {
        this.buffer = new byte[size];
        this.length = size;
    }

    public PacketBuilder(byte[] data) {
        this(data, 0, data.length);
    }

    public PacketBuilder(byte[] data, int len) {
        this(data, 0, len);
    }

    public PacketBuilder(byte[] data, int off, int len) {
        this.buffer = data;
        this.offset = off;
        this.length = len;
    }

    /** The frame exactly: the whole backing array when it is the frame, else a copy of the window. */
    public byte[] getBuffer() {
        if (offset == 0 && length == buffer.length) return buffer;
        return Arrays.copyOfRange(buffer, offset, offset + length);
    }

    public int getBufferLength() {
        return length;
    }

    public int getBufferPos() {
        return position;
    }

    public int getRemainDataSize() {
        return Math.max(0, length - position);
    }

    public void seek(int off, int whence) {
        switch (whence) {
            case SEEK_CUR: position += off; break;
            case SEEK_END: position = length + off; break;
            default: position = off; break;
        }
    }

    public byte getByte() {
        return buffer[offset + position++];
    }

    public byte[] getBytes(int n) {
        byte[] out = Arrays.copyOfRange(buffer, offset + position, offset + position + n);
        position += n;
        return out;
    }

    public short getShort() {
        int p = offset + position;
        position += 2;
        return (short) ((buffer[p] & 0xFF) | (buffer[p + 1] & 0xFF) << 8);
    }

    public int getInt() {
        int p = offset + position;
        position += 4;
        return (buffer[p] & 0xFF) | (buffer[p + 1] & 0xFF) << 8 | (buffer[p + 2] & 0xFF) << 16 | (buffer[p + 3] & 0xFF) << 24;
    }

    /** A fixed-width field without terminator: trailing NULs and spaces are cut. */
    public String getStringNE(int n) {
        int p = offset + position;
        int end = p + n;
        int e = end;
        while (e > p && (buffer[e - 1] == 0 || buffer[e - 1] == ' ')) e--;
        int z = p;
        while (z < e && buffer[z] != 0) z++;
        position += n;
        return new String(buffer, p, z - p, CS);
    }

    public void setByte(byte b) {
        buffer[offset + position++] = b;
    }

    public void setBytes(byte[] b) {
        setBytes(b, 0, b.length);
    }

    public void setBytes(byte[] b, int len) {
        setBytes(b, 0, len);
    }

    public void setBytes(byte[] b, int off, int len) {
        System.arraycopy(b, off, buffer, offset + position, len);
        position += len;
    }

    public void setShort(short v) {
        int p = offset + position;
        buffer[p] = (byte) v;
        buffer[p + 1] = (byte) (v >> 8);
        position += 2;
    }

    public void setInt(int v) {
        int p = offset + position;
        buffer[p] = (byte) v;
        buffer[p + 1] = (byte) (v >> 8);
        buffer[p + 2] = (byte) (v >> 16);
        buffer[p + 3] = (byte) (v >> 24);
        position += 4;
    }

    /** Writes the string into a fixed width, space-padded, without terminator. */
    public void setStringNE(String s, int n) {
        byte[] b = s == null ? new byte[0] : s.getBytes(CS);
        int c = Math.min(b.length, n);
        System.arraycopy(b, 0, buffer, offset + position, c);
        Arrays.fill(buffer, offset + position + c, offset + position + n, (byte) ' ');
        position += n;
    }
}
