package com.zalrira.pushagent.util;

import android.content.Context;
import android.util.Log;

/**
 * Log output of the push agent. The optional int of debug/info/warn/error/verbose is a stack
 * depth hint and is not printed.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, int depth) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, int depth) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, int depth) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, int depth) {
        error(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg, int depth) {
        verbose(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void exception(Throwable e) {
        Log.e("pushagent", String.valueOf(e), e);
    }

    /** Also writes the exception to the agent's log file. */
    public static void exception(Context context, Throwable e) {
        exception(e);
        LogFiles.write(context, String.valueOf(e));
    }

    public static void logException(Throwable e) {
        exception(e);
    }
}
