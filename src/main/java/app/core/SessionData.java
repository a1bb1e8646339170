/*
 * Holds a context fixed at construction, plus a user id and session token that start as null and
 * are set later through setters. decodeText returns its argument unchanged, null included.
 */
package app.core;

import android.content.Context;

/**
 * The answer of the call-request popup (accepted, declined, dismissed) with the message's status,
 * handed to CLSendViewWorker.
 */
public class SessionData {
    /**
     * Final, so this is the context given at construction for the whole life of the object.
     */
    private final Context context;
    private String userId;
    private String sessionToken;

    public SessionData(Context context) {
        this.context = context;
    }

    /** Reads a hidden string; the table can't be had, so the input comes back unchanged. */
    public static String decodeText(String s) {
        return s;
    }

    public Context getContext() {
        return context;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
