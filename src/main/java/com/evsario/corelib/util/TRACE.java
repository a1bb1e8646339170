/*
 * Gates log calls on a static level chosen once when the class loads: logLevel starts at RELEASE
 * and becomes DEBUG when DevDefine reports a dev setting. Each method taking a level goes on only
 * when logLevel is at least that level and the message is non-null. The four-argument e then
 * passes tag, message and throwable to Log.e. The class- and tag-based overloads pass DEBUG as the
 * level, and the class-based ones use the class's simple name as tag.
 */
package com.evsario.corelib.util;

import android.util.Log;

import com.evsario.corelib.dev.DevDefine;

public class TRACE {
    public static final int DEBUG = 2;
    public static final int RELEASE = 1;
    /**
     * Not final, so the static block below can raise it; a higher value lets calls with higher
     * levels through.
     */
    static int logLevel = RELEASE;

    static {
        if (DevDefine.isDevSetting()) {
            logLevel = DEBUG;
        }
    }


    public static void d(int level, String tag, String msg) {
        // Example: in a release setting logLevel is 1 and the overloads pass DEBUG (2), so 1 >= 2
        // fails and nothing further runs.
        if (logLevel >= level) {
            if (msg == null)
                return;
        }
    }


    public static void d(Class<?> cls, String msg) {
        d(DEBUG, cls.getSimpleName(), msg);
    }


    public static void d(String tag, String msg) {
        d(DEBUG, tag, msg);
    }


    public static void e(int level, String tag, String msg) {
        if (logLevel >= level) {
            if (msg == null)
                return;
        }
    } 


    public static void e(int level, String tag, String msg, Throwable t) {
        if (logLevel >= level) {
            if (msg == null)
                return;
            
            Log.e(tag, msg, t);
        }
    }
    
    
    public static void e(Class<?> cls, String msg) {
        e(DEBUG, cls.getSimpleName(), msg);
    }


    public static void e(Class<?> cls, String msg, Throwable t) {
        e(DEBUG, cls.getSimpleName(), msg);
    }


    public static void e(String tag, String msg) {
        e(DEBUG, tag, msg);
    }


    public static void e(String tag, String msg, Throwable t) {
        e(DEBUG, tag, msg, t);
    }

    
    public static void i(int level, String tag, String msg) {
        if (logLevel >= level) {
            if (msg == null)
                return;
        }
    }


    public static void i(Class<?> cls, String msg) {
        i(DEBUG, cls.getSimpleName(), msg);
    }


    public static void i(String tag, String msg) {
        i(DEBUG, tag, msg);
    }


    public static void v(int level, String tag, String msg) {
        if (logLevel >= level) {
            if (msg == null)
                return;
        }
    }


    public static void v(Class<?> cls, String msg) {
        v(DEBUG, cls.getSimpleName(), msg);
    }


    public static void v(String tag, String msg) {
        v(DEBUG, tag, msg);
    }


    public static void w(int level, String tag, String msg) {
        if (logLevel >= level) {
            if (msg == null)
                return;
        }
    }

    
    public static void w(Class<?> cls, String msg) {
        w(DEBUG, cls.getSimpleName(), msg);
    }


    public static void w(String tag, String msg) {
        w(DEBUG, tag, msg);
    }
}
