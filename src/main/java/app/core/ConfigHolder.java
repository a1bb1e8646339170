package app.core;

/**
 * Carries a RemoteConfig in a Message to the web voice view's handler.
 */
public class ConfigHolder {
    private RemoteConfig config;

    public RemoteConfig getConfig() {
        return config;
    }

    public void setConfig(RemoteConfig config) {
        this.config = config;
    }
}
