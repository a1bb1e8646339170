/*
 * Handles connectivity broadcasts: on a CONNECTED active network it maps mobile to type 2 and
 * Wi-Fi to 1, ignores other types, and updates NetworkMonitor.networkType and
 * NetworkReceivers.connectionState by the same switch rules as CapabilityCallback; disconnects and
 * other states are only logged.
 */
package com.zalrira.pushagent.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

/**
 * 版本适配，Android 7、8使用这种方式监听网络状况
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(const_.S2(4940))) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(const_.S2(4942));
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            // With no active network nothing is recorded, so networkType keeps the last connected
            // type.
            if (netInfo == null) {
                return;
            }

            NetworkInfo.DetailedState state = netInfo.getDetailedState();
            String extraInfo = netInfo.getTypeName();
            int type = netInfo.getType();
            if (state == NetworkInfo.DetailedState.CONNECTED) {
                Logger.debug(NetworkReceivers.TAG, const_.S2(4943) + extraInfo + const_.S2(4944) + NetworkReceivers.connectionState);
                // Ethernet and other types stay 0 here and leave all state untouched.
                int networkTargetType = 0;
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    networkTargetType = 2;
                } else if (ConnectivityManager.TYPE_WIFI == type) {
                    networkTargetType = 1;
                }
                if (networkTargetType == 0){
                    return;
                } else if (NetworkMonitor.networkType == 0) {
                    NetworkMonitor.networkType = networkTargetType;
                    return;
                } else if (networkTargetType != NetworkMonitor.networkType) {
                    NetworkMonitor.networkType = networkTargetType;
                    if (NetworkReceivers.connectionState == 0) {
                        NetworkReceivers.connectionState = 1;
                    } else {
                        NetworkReceivers.connectionState++;
                        NetworkReceivers.pushManager.keepAlive();
                    }
                }
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                Logger.debug(NetworkReceivers.TAG, const_.S2(4945) + extraInfo);
            } else {
                Logger.debug(NetworkReceivers.TAG, const_.S2(4946) + state + const_.S2(4947) + extraInfo);
            }
        } else {
            Logger.debug(NetworkReceivers.TAG, const_.S2(4941));
        }
    }
}
