package app.core;

/**
 * Kinds of payload that PayloadBuilder builds.
 */
public enum MessageType {
    ACK,
    ERROR,
    SIMPLE,
    LOGIN,
    SIGN,
    CHANGE,
    REGISTER,
    UNREGISTER
}
