/*
 * PopupStatusReceiver calls onDismissed and PopUpReceiver calls onConfirmed; PopUpReceiver closes
 * the popup itself when it has no listener.
 */
package app.core;

/**
 * Told when the call-request popup is closed from outside (home key) or confirmed.
 */
public interface PopupListener {
    void onDismissed();

    void onConfirmed();
}
