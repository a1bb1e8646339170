package com.lumensoft.ks;

/**
 * Stand-in for the error type of a certificate SDK (com.lumensoft.ks, not available): an exception
 * carrying the SDK's numeric error code.
 */
public class KSException extends Exception {

    public int errorCode;

    public KSException(int errorCode) {
        super("KS error " + errorCode);
        this.errorCode = errorCode;
    }

    public KSException(int errorCode, Throwable cause) {
        super("KS error " + errorCode, cause);
        this.errorCode = errorCode;
    }
}
