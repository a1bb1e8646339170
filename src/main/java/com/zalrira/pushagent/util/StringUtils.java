package com.zalrira.pushagent.util;

public class StringUtils {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
