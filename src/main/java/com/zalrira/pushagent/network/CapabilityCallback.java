/*
 * Turns each capability change into a type, 2 for cellular and 1 for Wi-Fi or Ethernet, and
 * ignores other transports. The first known type is only stored in NetworkMonitor.networkType; a
 * later different type replaces it and counts a switch in NetworkReceivers.connectionState. It
 * relies on pushManager having been set by getNetworkCallback, which NetworkMonitor.register calls
 * before registering this callback.
 */
package com.zalrira.pushagent.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

/**
 * 版本适配，Android 9及以上使用这种方式监听网络状况
 */
final class CapabilityCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (networkCapabilities == null){
            return;
        }
        int networkType = 0;
        // Cellular is checked first, so a network that reports both cellular and Wi-Fi counts as
        // 2.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
            Logger.debug(NetworkReceivers.TAG, const_.S2(4948) + NetworkReceivers.connectionState);
            networkType = 2;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            Logger.debug(NetworkReceivers.TAG, const_.S2(4949) + NetworkReceivers.connectionState);
            networkType = 1;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)){
            Logger.debug(NetworkReceivers.TAG, const_.S2(4950) + NetworkReceivers.connectionState);
            networkType = 1;
        } else {
            Logger.debug(NetworkReceivers.TAG, const_.S2(4951) + NetworkReceivers.connectionState);
        }
        if (networkType == 0){
            return;
        }
        // Zero means no type recorded since NetworkMonitor.init, so this one is stored without
        // counting a switch.
        if (NetworkMonitor.networkType == 0) {
            NetworkMonitor.networkType = networkType;
            return;
        }
        // Counts switches the same way as ConnectivityReceiver: keepAlive from the second switch on.
        if (networkType != NetworkMonitor.networkType) {
            NetworkMonitor.networkType = networkType;
            if (NetworkReceivers.connectionState == 0){
                NetworkReceivers.connectionState = 1;
            } else {
                NetworkReceivers.connectionState++;
                NetworkReceivers.pushManager.keepAlive();
            }
        }
    }
}
