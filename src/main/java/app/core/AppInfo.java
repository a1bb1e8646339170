package app.core;

/**
 * What AppSelector read from the launching app's intent.
 */
public class AppInfo {
    private final String layerType;

    public AppInfo(String layerType) {
        this.layerType = layerType;
    }

    public String getLayerType() {
        return layerType;
    }
}
