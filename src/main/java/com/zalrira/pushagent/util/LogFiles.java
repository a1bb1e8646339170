package com.zalrira.pushagent.util;

import android.content.Context;

import com.zalrira.pushagent.service.Prefs;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The agent's trace file in the app's files folder. Lines are written only while tracing is
 * enabled; a null context writes nothing.
 */
public class LogFiles {
    private static final String KEY_ENABLED = "trace.enabled";
    private static final String FILE_NAME = "pushagent.log";

    public static boolean isDebugEnabled(Context context) {
        return context != null && Prefs.getInstance(context).getBoolean(KEY_ENABLED, false);
    }

    /** Turns tracing on or off; turning it off moves the current file aside as ".old". */
    public static void archiveLog(Context context, boolean enable) {
        if (context == null) return;
        Prefs.getInstance(context).putBoolean(KEY_ENABLED, enable);
        if (!enable) {
            File file = new File(context.getFilesDir(), FILE_NAME);
            file.renameTo(new File(context.getFilesDir(), FILE_NAME + ".old"));
        }
    }

    public static void write(Context context, String text) {
        if (!isDebugEnabled(context)) return;
        writeLog(context, text);
    }

    /** Appends one time-stamped line, whether or not tracing is enabled. */
    public static synchronized void writeLog(Context context, String text) {
        if (context == null) return;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true)) {
            out.write(time + " " + text + "\n");
        } catch (Exception e) {
            Logger.exception(e);
        }
    }
}
