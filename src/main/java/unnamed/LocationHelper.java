/*
 * Reports one location through the callback without starting a new location request. It checks
 * permission, picks the newest last-known fix across the enabled providers, wraps it in the map
 * SDK's location type, and adds the city and address when the platform geocoder answers. Apart
 * from a null callback, which returns at once, each path ends in one onFail or onSuccess call.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.amap.api.location.AMapLocation;

import java.util.List;
import java.util.Locale;

/**
 * One location fix for the assistant: the newest fix the phone already has (network or GPS),
 * with its city and address when the geocoder knows them. Without the permission or a fix the
 * callback fails.
 */
public final class LocationHelper {
    private static final String TAG = "LocationHelper";

    private LocationHelper() {
    }

    public static void requestLocation(Context context, DDCallback<AMapLocation> callback) {
        if (callback == null) {
            return;
        }
        // Because && binds tighter than ||, this fails only when neither fine nor coarse
        // permission is granted, or when the context is null, before any call on it.
        if (context == null
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onFail(ErrorInfo.create("no_permission", "location permission not granted"));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            try {
                // Only enabled providers are listed. For example, a network fix at time 1000 and a
                // GPS fix at time 1500 gives the GPS fix, since the later time wins.
                for (String provider : manager.getProviders(true)) {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                        best = fix;
                    }
                }
            } catch (SecurityException e) {
                // A provider that refuses ends the loop early, but any fix already found is kept.
                Logger.info(TAG, "[requestLocation] " + e.getMessage());
            }
        }
        if (best == null) {
            callback.onFail(ErrorInfo.create("no_fix", "no location fix"));
            return;
        }
        AMapLocation location = new AMapLocation(best);
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                location.setCity(address.getLocality());
                location.setAddress(address.getAddressLine(0));
            }
        } catch (Exception e) {
            // A geocoder failure only leaves the city and address unset; the fix is still
            // returned.
            Logger.info(TAG, "[requestLocation] geocoder: " + e.getMessage());
        }
        callback.onSuccess(location);
    }
}
