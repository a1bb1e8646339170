/*
 * When onFinished runs, it removes the service's foreground notification and then stops the
 * service, so no foreground notification is left behind.
 */
package app.core;

import android.app.Service;

/**
 * Takes the visual ARS service out of the foreground and stops it when GuardManager is done.
 */
public class ServiceStopper implements ServiceCallback {
    private final Service service;

    public ServiceStopper(Service service) {
        this.service = service;
    }

    @Override
    public void onFinished() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        service.stopSelf();
    }
}
