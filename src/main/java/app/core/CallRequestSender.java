package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pririra.util.PririraLog;

/**
 * Places the call that the user accepted in the call-request popup (number, then the extension
 * after a pause), then brings the app back with the popup's relaunch intent.
 */
public class CallRequestSender {
    private final Activity activity;
    private final Intent relaunchIntent;
    private final String statusMessage;

    public CallRequestSender(Activity activity, Intent relaunchIntent, String statusMessage) {
        this.activity = activity;
        this.relaunchIntent = relaunchIntent;
        this.statusMessage = statusMessage;
    }

    public void send(String number, boolean secure, Bundle options) {
        send(number, null, secure, options);
    }

    public void send(String number, String extension, boolean secure, Bundle options) {
        if (StringUtils.isBlank(number)) {
            return;
        }
        String dial = StringUtils.isBlank(extension) ? number : number + "," + extension;
        Intent call = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", dial, null));
        if (options != null) {
            call.putExtras(options);
        }
        if (secure) {
            // a secure request leaves no trace in the recent apps
            call.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        try {
            activity.startActivity(call);
            if (relaunchIntent != null) {
                activity.startActivity(relaunchIntent);
            }
        } catch (RuntimeException e) {
            PririraLog.printStackTrace(e);
        }
    }
}
