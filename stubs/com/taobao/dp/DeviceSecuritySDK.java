/*
 * Stand-in for the device security SDK (outside code, not served by any registry). It hands out a
 * device token made once per installation and kept in the app's preferences.
 */
package com.taobao.dp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceSecuritySDK {

    private static volatile DeviceSecuritySDK instance;

    private final Context context;

    private DeviceSecuritySDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceSecuritySDK getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceSecuritySDK.class) {
                if (instance == null) {
                    instance = new DeviceSecuritySDK(context);
                }
            }
        }
        return instance;
    }

    public String getSecurityToken() {
        SharedPreferences prefs = context.getSharedPreferences("device_security", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
