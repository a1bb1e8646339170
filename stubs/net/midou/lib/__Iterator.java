package net.midou.lib;

/**
 * Stand-in for the iteration helpers of the net.midou utility library (not available): only the
 * visitor type the callers implement.
 */
public final class __Iterator {

    /** Visits one element; returning true stops the walk. */
    public interface __TourDelegate<T> {
        boolean tour(int index, T value);
    }

    private __Iterator() {
    }
}
