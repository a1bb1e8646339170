/*
 * Tracks the current network type in the static networkType, answers whether Wi-Fi or Ethernet is
 * available, and registers or unregisters a network listener chosen by SDK level. getInstance must
 * come first, since register and unregister do nothing until init has stored a context. From
 * Android 9 a CapabilityCallback is registered, on 7 and 8 a ConnectivityReceiver for a broadcast,
 * and below 7 nothing. Both listeners write networkType.
 */
package com.zalrira.pushagent.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

/**
 * @description Network listener & status record
 */
public class NetworkMonitor {
    private static final String TAG = "b";
    /**
     * 0 means no type seen yet, 1 Wi-Fi or Ethernet, 2 cellular.
     */
    public static int networkType = 0;
    private Context context = null;

    private NetworkMonitor() {
    }

    private static class InstanceHolder {
        private final static NetworkMonitor INSTANCE = new NetworkMonitor();
    }

    public static NetworkMonitor getInstance(Context context) {
        // init runs on every call but only the first non-null application context is kept; the
        // argument itself must not be null.
        InstanceHolder.INSTANCE.init(context.getApplicationContext());
        return InstanceHolder.INSTANCE;
    }

    /**
     * Counts only Wi-Fi and Ethernet as available, and below Android 9 only a connected Wi-Fi
     * network; cellular gives false, as does any exception while querying.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean netAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(const_.S2(4931));
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Network network = connectivityManager.getActiveNetwork();
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    netAvailable = networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                } else {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        int type = networkInfo.getType();
                        boolean connected = networkInfo.isConnected();
                        netAvailable = ConnectivityManager.TYPE_WIFI == type && connected;
                    }
                }
            }
        } catch (Exception e) {
            Logger.exception(e);
            netAvailable = false;
        }
        Logger.log(TAG, const_.S2(4932) + netAvailable + const_.S2(4933) + Build.VERSION.SDK_INT);
        return netAvailable;
    }

    private void init(Context context) {
        if (context == null || this.context != null) {
            return;
        }
        Logger.info(TAG, const_.S2(4934));
        // networkType is reset only here, once, when the first context is stored.
        networkType = 0;
        this.context = context;
    }

    public void register() {
        if (this.context == null) {
            return;
        }
        Logger.log(TAG, const_.S2(4935));
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                        const_.S2(4936));
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
                // getNetworkCallback also resets connectionState and sets pushManager, so every
                // registration restarts the switch count.
                manager.registerNetworkCallback(builder.build(), NetworkReceivers.getNetworkCallback(context));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                IntentFilter intentFilter = new IntentFilter(
                        const_.S2(4937));
                context.registerReceiver(NetworkReceivers.getBroadcastReceiver(context), intentFilter);
            }
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal.
            Logger.exception(e);
        }
    }

    public void unregister() {
        if (this.context == null) {
            return;
        }
        Logger.log(TAG, const_.S2(4938));
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                        const_.S2(4939));
                // The getter returns the same static callback object that register passed in,
                // which is what the manager matches on; the call also resets connectionState.
                manager.unregisterNetworkCallback(NetworkReceivers.getNetworkCallback(context));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.unregisterReceiver(NetworkReceivers.getBroadcastReceiver(context));
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }
}
