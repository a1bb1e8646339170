/*
 * A single callback with no arguments; VoiceServiceStopper implements it to stop its service.
 */
package app.core;

/**
 * Told by LaunchGate when the web voice view is closed.
 */
public interface SessionHandle {
    void onSessionClosed();
}
