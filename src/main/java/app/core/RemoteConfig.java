/*
 * A plain holder. The source object and the script flag are fixed when it is built. The level and
 * the device token start as null and change only through their setters, and decode returns its
 * argument as it is.
 */
package app.core;

/**
 * A request of the web voice page to its view (JSCallFun): the size level or the parameters to
 * show it with.
 */
public class RemoteConfig {
    private final Object source;
    private final boolean fromScript;
    /**
     * Both mutable fields stay null until their setters run, so readers must be ready for null.
     */
    private String level;
    private String deviceToken;

    public RemoteConfig(Object source, boolean fromScript) {
        this.source = source;
        this.fromScript = fromScript;
    }

    /** Reads a hidden string; the table can't be had, so the input comes back unchanged. */
    public static String decode(String s) {
        return s;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
