/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

@SuppressLint("MissingPermission")
public final class LocationManager {
    private LocationManager() {
    }

    public static Location getLastKnownLocation(android.location.LocationManager manager, String provider) {
        return manager.getLastKnownLocation(provider);
    }

    @SuppressWarnings("deprecation")
    public static void requestSingleUpdate(android.location.LocationManager manager, String provider,
            LocationListener listener, Looper looper) {
        manager.requestSingleUpdate(provider, listener, looper);
    }
}
