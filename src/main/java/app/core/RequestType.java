/*
 * Eight request kinds, with ordinals 0 to 7 in the order listed.
 */
package app.core;

/**
 * Kinds of request that PaymentRequest builds.
 */
public enum RequestType {
    INFO,
    NOTICE,
    START,
    STOP,
    INFO_BASIC,
    RESULT,
    STATUS,
    CLOSE
}
