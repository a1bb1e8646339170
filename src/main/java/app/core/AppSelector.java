package app.core;

import android.content.Intent;

/**
 * Reads the launching app's intent that the launcher web view gets: the layer type its web view
 * should draw with.
 */
public class AppSelector {
    public static final String EXTRA_LAYER_TYPE = "layerType";

    private final Intent intent;
    private AppInfo stateStore;

    public AppSelector(Intent intent) {
        this.intent = intent;
    }

    public LaunchResult parseIntent() {
        if (intent == null || intent.getStringExtra(EXTRA_LAYER_TYPE) == null) {
            return LaunchResult.NO_DATA;
        }
        stateStore = new AppInfo(intent.getStringExtra(EXTRA_LAYER_TYPE));
        return LaunchResult.PARSED;
    }

    public AppInfo getStateStore() {
        return stateStore;
    }
}
