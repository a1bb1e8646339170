/*
 * Maps system broadcasts, matched against const_.S2 action strings, onto the AgentController
 * singleton. One action runs checkAndSchedule, two others run rescheduleIfNeeded, and the
 * connectivity action may run keepAlive. The connectivity path stores the last connected network
 * kind in the shared NetworkMonitor.networkType, so keepAlive fires only when a connection
 * switches between mobile and Wi-Fi.
 */
package com.zalrira.pushagent.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrira.pushagent.service.AgentController;
import com.zalrira.pushagent.util.Logger;
import com.zalrira.pushagent.network.NetworkMonitor;
import com.stealien.const_;

public class NTPDeviceReceiver extends BroadcastReceiver {

    public static final String TAG = NTPDeviceReceiver.class.getSimpleName();
    /**
     * Both are filled on the first onReceive, using the application context.
     */
    private Context context;
    private AgentController action;

    private void _onACTION_BOOT_COMPLETED(Context context, Intent intent) {
        action.checkAndSchedule();
    }

    private void _onACTION_MY_PACKAGE_REPLACED(Context context, Intent intent) {
        action.rescheduleIfNeeded();
    }

    /**
     * 网络状态有变化
     */
    private void _onCONNECTIVITY_ACTION(Context context, Intent intent) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(const_.S2(4721));
            NetworkInfo info = manager.getActiveNetworkInfo();
            // With no active network there is nothing to compare, so the broadcast is ignored.
            if (info == null) return;
            NetworkInfo.DetailedState state = info.getDetailedState();
            String name = info.getTypeName();
            int type = info.getType();  // TYPE_WIFI, TYPE_MOBILE
            if (state == NetworkInfo.DetailedState.CONNECTED) {
                Logger.warn(TAG, const_.S2(4722) + name);
                // 1 stands for Wi-Fi and 2 for mobile. Any other network type leaves 0 and is
                // ignored.
                int _type = 0;
                switch (type) {
                    case ConnectivityManager.TYPE_MOBILE:
                        _type = 2;
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        _type = 1;
                        break;
                }
                if (_type == 0) return;
                // The first connection seen only records its kind. For example, mobile first sets
                // 0 to 2 with no call; a later Wi-Fi connection sets 2 to 1 and calls keepAlive;
                // another Wi-Fi connection changes nothing.
                if (NetworkMonitor.networkType == 0) {
                    NetworkMonitor.networkType = _type;
                    return;
                }
                if (_type != NetworkMonitor.networkType) {
                    NetworkMonitor.networkType = _type;
                    action.keepAlive();
                }
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                Logger.warn(TAG, const_.S2(4723) + name);
            } else {
                Logger.warn(TAG, const_.S2(4724) + state + const_.S2(4725) + name);
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an Intent or an action is dropped before the controller is created.
        if (intent == null || intent.getAction() == null) return;
        if (action == null) {
            this.context = context.getApplicationContext();
            action = AgentController.getInstance(this.context);
        }
        String act = intent.getAction();
        if (act.equals(const_.S2(4726))) {
            _onACTION_BOOT_COMPLETED(context, intent);
        } else if (act.equals(const_.S2(4727)) || act.equals(const_.S2(4728))) {
            _onACTION_MY_PACKAGE_REPLACED(context, intent);
        } else if (act.equals(const_.S2(4729))) {
            _onCONNECTIVITY_ACTION(context, intent);
        } else {
            // Any action not matched above is only logged as an error.
            Logger.error(TAG, const_.S2(4730) + act);
        }
    }
}
