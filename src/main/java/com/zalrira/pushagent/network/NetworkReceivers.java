/*
 * Keeps one static listener of each kind and the state they share: pushManager and
 * connectionState. Each getter logs and returns null for a null context; otherwise it resets
 * connectionState to 0, takes the AgentController for the context and returns the same static
 * listener every time.
 */
package com.zalrira.pushagent.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zalrira.pushagent.service.AgentController;
import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

public class NetworkReceivers {
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static final BroadcastReceiver receiver = new ConnectivityReceiver();
    @RequiresApi(api = Build.VERSION_CODES.P)
    private static final ConnectivityManager.NetworkCallback callback = new CapabilityCallback();
    static final String TAG = "e";
    static AgentController pushManager = null;
    /**
     * 0 means no switch seen since the last reset; the first switch sets 1, and later ones add 1
     * and call keepAlive.
     */
    static int connectionState = 0;

    @RequiresApi(api = Build.VERSION_CODES.P)
    public static ConnectivityManager.NetworkCallback getNetworkCallback(Context context) {
        if (context == null) {
            Logger.error(TAG, const_.S2(4952));
            return null;
        }
        connectionState = 0;
        pushManager = AgentController.getInstance(context);
        return callback;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static BroadcastReceiver getBroadcastReceiver(Context context) {
        if (context == null) {
            Logger.error(TAG, const_.S2(4953));
            return null;
        }
        connectionState = 0;
        pushManager = AgentController.getInstance(context);
        return receiver;
    }
}
