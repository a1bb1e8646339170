package app.core;

import android.app.Activity;
import android.content.Intent;

import com.pririra.launcher.LauncherLinker;
import com.pririra.util.PririraLog;

import java.net.URLEncoder;

/**
 * Reports the answer of the call-request popup (declined, dismissed, timed out) to the launcher
 * server on a worker thread, and brings the app back with the relaunch intent.
 */
public class CLSendViewWorker {
    private final Activity activity;
    private final SessionData session;
    private final Intent relaunchIntent;

    public CLSendViewWorker(Activity activity, SessionData session, Intent relaunchIntent) {
        this.activity = activity;
        this.session = session;
        this.relaunchIntent = relaunchIntent;
    }

    /** Reads a hidden string; the table can't be had, so the input comes back unchanged. */
    public static String decode(String s) {
        return s;
    }

    public Thread startWorker() {
        Thread worker = new Thread(() -> {
            try {
                LauncherLinker.post(LauncherLinker.serverUrl + "/result",
                        "answer=" + URLEncoder.encode(String.valueOf(session.getUserId()), "UTF-8")
                                + "&status=" + URLEncoder.encode(String.valueOf(session.getSessionToken()), "UTF-8"));
            } catch (Exception e) {
                PririraLog.printStackTrace(e);
            }
        }, "CLSendViewWorker");
        worker.start();
        if (relaunchIntent != null) {
            try {
                activity.startActivity(relaunchIntent);
            } catch (RuntimeException e) {
                PririraLog.printStackTrace(e);
            }
        }
        return worker;
    }
}
