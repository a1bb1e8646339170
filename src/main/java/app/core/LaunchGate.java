package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the web voice view for the page the web voice service was started with. Without an intent
 * (a sticky restart) or a page there is nothing to show, and the service is told so.
 */
public class LaunchGate {
    private final Context context;
    private SessionHandle listener;

    public LaunchGate(Context context) {
        this.context = context;
    }

    /** Reads a hidden string; the table can't be had, so the input comes back unchanged. */
    public static String decode(String s) {
        return s;
    }

    public void setListener(SessionHandle listener) {
        this.listener = listener;
    }

    public void handleIntent(Intent intent) {
        CallIntentData data = new CallIntentData(intent);
        if (!data.parseIntent() || StringUtils.isBlank(data.getExtraUrl())) {
            CallOverlay2.dismissController();
            if (listener != null) {
                listener.onSessionClosed();
            }
            return;
        }
        CallOverlay2.show(context, data.getExtraUrl(), listener);
    }
}
