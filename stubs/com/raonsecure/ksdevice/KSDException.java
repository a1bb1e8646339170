package com.raonsecure.ksdevice;

/**
 * Stand-in for the error type of a device-information SDK (com.raonsecure.ksdevice, not available).
 */
public class KSDException extends Exception {

    public KSDException(String message) {
        super(message);
    }

    public KSDException(String message, Throwable cause) {
        super(message, cause);
    }
}
