package com.alibaba.android.rimet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import unnamed.WifiInfoAopUtil;

/**
 * Told of network changes: the cached Wi-Fi name, access point and MAC address are dropped, and
 * the Wi-Fi connection info read here for the change is remembered as the app's own read.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static volatile Object connectionInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiInfoAopUtil.resetCaches();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
    }

    /** Whether the object is the connection info this receiver read on the last change. */
    public static boolean isSafeWifiConnectionInfo(Object wifiInfo) {
        return wifiInfo != null && wifiInfo == connectionInfo;
    }

    /** Whether reads on the object may be answered from the cache: any Wi-Fi connection info. */
    public static boolean isCacheEnabled(Object wifiInfo) {
        return wifiInfo instanceof WifiInfo;
    }
}
