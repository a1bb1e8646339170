/*
 * Acts once per registration. On its broadcast it unregisters itself from the popup and sends the
 * call request through the popup. It then either tells the listener of the confirmation or, with
 * no listener, closes the popup itself.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pririra.launcher.fcc.FCCServicePopUp;

/**
 * Registered by the call-request popup when the user accepts on a locked screen: once the screen
 * is unlocked the call request is sent and the popup closes.
 */
public class PopUpReceiver extends BroadcastReceiver {
    private final FCCServicePopUp popUp;
    private final PopupListener listener;

    public PopUpReceiver(FCCServicePopUp popUp, PopupListener listener) {
        this.popUp = popUp;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering comes first, so a later broadcast cannot reach this receiver and send the
        // request a second time.
        popUp.unregisterReceiver(this);
        FCCServicePopUp.triggerSendCallRequest(popUp);
        if (listener != null) {
            listener.onConfirmed();
        } else {
            popUp.finish();
        }
    }
}
