package app.core;

/**
 * Flags of a call-request message (MessageRecord.getFlags): any of them makes the request secure.
 */
public final class AppConstants2 {
    public static final Byte FLAG_LOCK = (byte) 0x01;
    public static final Byte FLAG_SECURE = (byte) 0x02;
    public static final Byte FLAG_PROTECT = (byte) 0x04;

    private AppConstants2() {
    }
}
