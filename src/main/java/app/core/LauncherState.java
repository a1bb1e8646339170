package app.core;

import android.app.Activity;

import com.pririra.launcher.LauncherLinker;
import com.pririra.launcher.LauncherListener;
import com.pririra.util.PririraLog;

/**
 * The launcher's shared state: the call-request popup on screen, the app's result listener, and
 * the licence of this app as the launcher server answers it.
 */
public final class LauncherState {
    private static Activity activity;
    private static LauncherListener launcherListener;

    private LauncherState() {
    }

    public static synchronized Activity getActivity() {
        return activity;
    }

    public static synchronized void setActivity(Activity value) {
        activity = value;
    }

    public static synchronized LauncherListener getLauncherListener() {
        return launcherListener;
    }

    public static synchronized void setLauncherListener(LauncherListener listener) {
        launcherListener = listener;
    }

    /** True only when the licence server answers code 0 for this app; any other answer or no answer is false. */
    public static boolean isLicensed() {
        try {
            String[] reply = LauncherLinker.post(LauncherLinker.serverUrl + "/licence", null);
            return "0".equals(reply[0]);
        } catch (Exception e) {
            PririraLog.printStackTrace(e);
            return false;
        }
    }
}
