/*
 * Called with a result code and a message, for instance once for each LauncherLinker registration
 * attempt.
 */
package com.pririra.launcher;

/**
 * Receives the results of the launcher SDK (registration and service codes of PririraConstants).
 */
public interface LauncherListener {
    void recvLauncherResult(int resultCode, String message);
}
