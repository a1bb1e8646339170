package net.midou.lib;

/**
 * Stand-in for the hexadecimal helpers of the net.midou utility library (not available).
 */
public final class __Hexa {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private __Hexa() {
    }

    /** Reads a hexadecimal number (optional 0x); 0 when it can't be read. */
    public static int toint(String s) {
        if (s == null) {
            return 0;
        }
        String t = s.trim();
        if (t.startsWith("0x") || t.startsWith("0X")) {
            t = t.substring(2);
        }
        try {
            return (int) Long.parseLong(t, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A dump of length bytes from offset: 16 a line, offset, hex bytes, then printable chars. */
    public static String tohexa_report(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        if (data == null) {
            return sb.toString();
        }
        int end = Math.min(data.length, offset + length);
        for (int line = offset; line < end; line += 16) {
            sb.append(String.format("%08X  ", line - offset));
            StringBuilder text = new StringBuilder();
            for (int i = line; i < line + 16; i++) {
                if (i < end) {
                    int b = data[i] & 0xff;
                    sb.append(DIGITS[b >> 4]).append(DIGITS[b & 0xf]).append(' ');
                    text.append(b >= 0x20 && b < 0x7f ? (char) b : '.');
                } else {
                    sb.append("   ");
                }
            }
            sb.append(' ').append(text).append('\n');
        }
        return sb.toString();
    }
}
