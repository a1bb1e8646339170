/*
 * A single callback with no arguments; ServiceStopper implements it to stop its service.
 */
package app.core;

/**
 * Told by GuardManager when the visual ARS has nothing more to show.
 */
public interface ServiceCallback {
    void onFinished();
}
