/*
 * Two values, with ordinals 0 and 1 in the order listed.
 */
package app.core;

/**
 * The launcher server a message came from.
 */
public enum StartMode {
    PRODUCTION,
    DEVELOPMENT
}
