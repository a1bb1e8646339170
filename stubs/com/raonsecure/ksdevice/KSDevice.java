package com.raonsecure.ksdevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the device-information class of a device-information SDK (com.raonsecure.ksdevice,
 * not available): device values read through Android's own APIs. A value the platform refuses
 * (missing permission, no SIM, no Wi-Fi) gives "". Values are kept per instance; refresh = true
 * reads them again. getId(info, key) = hex SHA-256(key | info).
 */
public class KSDevice {

    private final Context context;
    private final String appId;
    private String serial;
    private String simSerial;
    private String wifiMac;
    private String androidId;

    public KSDevice(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    private void need() throws KSDException {
        if (context == null) {
            throw new KSDException("no context");
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getSerialNo(boolean refresh) throws KSDException {
        need();
        if (serial == null || refresh) {
            String s;
            try {
                s = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
            } catch (SecurityException e) {
                s = "";
            }
            serial = s == null || Build.UNKNOWN.equals(s) ? "" : s;
        }
        return serial;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getSimSerialNo(boolean refresh) throws KSDException {
        need();
        if (simSerial == null || refresh) {
            String s = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                s = tm == null ? null : tm.getSimSerialNumber();
            } catch (SecurityException e) {
                s = null;
            }
            simSerial = s == null ? "" : s;
        }
        return simSerial;
    }

    @SuppressLint("HardwareIds")
    public String getWifiMac(boolean refresh) throws KSDException {
        need();
        if (wifiMac == null || refresh) {
            String s = null;
            try {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wm == null ? null : wm.getConnectionInfo();
                s = info == null ? null : info.getMacAddress();
            } catch (SecurityException e) {
                s = null;
            }
            wifiMac = s == null ? "" : s;
        }
        return wifiMac;
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId(boolean refresh) throws KSDException {
        need();
        if (androidId == null || refresh) {
            String s = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = s == null ? "" : s;
        }
        return androidId;
    }

    public String getId(String info, byte[] key) throws KSDException {
        if (info == null) {
            throw new KSDException("no device information");
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            if (key != null) {
                md.update(key);
            }
            byte[] d = md.digest(info.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new KSDException("digest", e);
        }
    }
}
