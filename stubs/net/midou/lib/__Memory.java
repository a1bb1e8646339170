package net.midou.lib;

/**
 * Stand-in for the memory helpers of the net.midou utility library (not available): search, copy
 * and split over char arrays.
 */
public final class __Memory {

    /** Receives each item of a split; returning false stops the split. */
    public interface __SplitDelegate {
        /**
         * @param n     item number, from 0
         * @param buf   the array being split
         * @param idx   first char of the item
         * @param sepIdx index of the separator after the item (or the end of the range)
         * @param count number of chars in the item (0 for an empty item)
         */
        boolean pickup(int n, char[] buf, int idx, int sepIdx, int count);
    }

    private __Memory() {
    }

    /** Index of the first c at or after from, or -1. */
    public static int search(char[] buf, int from, char c) {
        if (buf == null) {
            return -1;
        }
        for (int i = Math.max(from, 0); i < buf.length; i++) {
            if (buf[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /** Copy of start..end, both included; null when the range is empty. */
    public static char[] copy_se(char[] buf, int start, int end) {
        if (buf == null || end < start) {
            return null;
        }
        char[] out = new char[end - start + 1];
        System.arraycopy(buf, start, out, 0, out.length);
        return out;
    }

    /** Splits the whole array at sep; returns the number of items handed on. */
    public static int split(char[] buf, char sep, __SplitDelegate delegate) {
        return buf == null ? 0 : split(buf, 0, buf.length, sep, delegate);
    }

    /** Splits count chars from idx at sep; every item, empty ones too, goes to the delegate. */
    public static int split(char[] buf, int idx, int count, char sep, __SplitDelegate delegate) {
        if (buf == null || delegate == null) {
            return 0;
        }
        int end = Math.min(buf.length, idx + count);
        int n = 0;
        int start = idx;
        for (int i = idx; i < end; i++) {
            if (buf[i] == sep) {
                if (!delegate.pickup(n++, buf, start, i, i - start)) {
                    return n;
                }
                start = i + 1;
            }
        }
        delegate.pickup(n++, buf, start, end, end - start);
        return n;
    }
}
