package app.core;

/**
 * Outcome of AppSelector.parseIntent.
 */
public enum LaunchResult {
    PARSED,
    NO_DATA
}
