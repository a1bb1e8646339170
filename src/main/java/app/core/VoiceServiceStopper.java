/*
 * When the session closes it removes the service's foreground notification and then stops the
 * service; the service is its only state.
 */
package app.core;

import android.app.Service;

/**
 * Takes the web voice service out of the foreground and stops it when its view is closed.
 */
public class VoiceServiceStopper implements SessionHandle {
    private final Service service;

    public VoiceServiceStopper(Service service) {
        this.service = service;
    }

    @Override
    public void onSessionClosed() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        service.stopSelf();
    }
}
