/*
 * Passes every broadcast it gets to the listener's onDismissed without reading the intent. A null
 * listener makes it do nothing. It never unregisters itself here, so each further broadcast calls
 * onDismissed again.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the call-request popup for the system-dialog broadcast (home key): the popup is
 * then dismissed.
 */
public class PopupStatusReceiver extends BroadcastReceiver {
    private final PopupListener listener;

    public PopupStatusReceiver(PopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
