/*
 * Four outcome values, with ordinals 0 to 3 in the order listed.
 */
package app.core;

/**
 * Outcome of PaymentResultParser.parseIntent.
 */
public enum ResultCode {
    SUCCESS,
    FAILURE,
    INVALID_ACTION,
    UNKNOWN_TYPE
}
