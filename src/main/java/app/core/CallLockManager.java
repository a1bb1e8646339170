package app.core;

import android.content.Context;

/**
 * Keeps the call request that the popup holds while it is on screen.
 */
public class CallLockManager {
    private static MessageRecord pendingRequest;
    private final Context context;

    public CallLockManager(Context context) {
        this.context = context;
    }

    public static synchronized void setPendingRequest(MessageRecord request) {
        pendingRequest = request;
    }

    public static synchronized MessageRecord getPendingRequest() {
        return pendingRequest;
    }
}
