/*
 * Stand-in for the IM client library's global entry (outside code, not served by any
 * registry). It keeps a device id of its own in SharedPreferences, builds a user agent from the
 * package and the OS, and keeps the push listeners it is given; with no server, no push arrives.
 */
package com.alibaba.wukong;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WKManager {
    private static final String PREFS = "wukong_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private static final List<Object> listeners = new CopyOnWriteArrayList<>();
    private static volatile String deviceId;

    private WKManager() {
    }

    /** The app key the library was set up with; it never is here, so this is null. */
    public static String getAppKey(Context context) {
        return null;
    }

    /**
     * A random id made on first use and kept in SharedPreferences from then on. With a null
     * context it is the id read before, or null.
     */
    public static String getDeviceId(Context context) {
        String id = deviceId;
        if (id != null || context == null) {
            return id;
        }
        synchronized (WKManager.class) {
            if (deviceId == null) {
                SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String stored = prefs.getString(KEY_DEVICE_ID, null);
                if (stored == null) {
                    stored = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_DEVICE_ID, stored).apply();
                }
                deviceId = stored;
            }
            return deviceId;
        }
    }

    /** "package/version (Android release; model)". */
    public static String getUserAgent(Context context) {
        String version = "";
        String packageName = "";
        if (context != null) {
            packageName = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                if (info.versionName != null) {
                    version = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // version stays empty
            }
        }
        return packageName + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * Keeps a push or remote-command listener. The callers' listener classes are the app's own,
     * so any object is taken; without a server none of them is ever called.
     */
    public static void registerListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
