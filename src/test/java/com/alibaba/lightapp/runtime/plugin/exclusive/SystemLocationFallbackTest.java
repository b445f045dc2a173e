/*
 * Checks SystemLocationFallback against a shadow location manager that holds a last known GPS fix.
 * One callback turns both outcomes into strings in the order they arrive, and the main looper is
 * idled once after both requests. The assertions read results[0] as the answer for the real
 * context and results[1] as the answer for the null one.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The system location fallback: a GPS fix comes back in the GCJ-02 system pages expect. */
@RunWith(RobolectricTestRunner.class)
public class SystemLocationFallbackTest {
    @Test
    public void theLastFixIsConvertedAndAMissingContextFails() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine and coarse location are both granted, so the fallback may read the GPS provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With the provider enabled and this fix stored, getLastKnownLocation for GPS returns it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        List<String> results = new ArrayList<>();
        SystemLocationFallback.OnSystemLocationCallback callback = new SystemLocationFallback.OnSystemLocationCallback() {
            @Override
            public void onSuccess(double latitude, double longitude, float accuracy) {
                // Each success is joined as latitude,longitude,accuracy, so the asserts can split
                // it on commas.
                results.add(latitude + "," + longitude + "," + accuracy);
            }

            @Override
            public void onFail(String detail) {
                results.add("fail:" + detail);
            }
        };
        SystemLocationFallback.requestLocation(app, 1000L, callback);
        SystemLocationFallback.requestLocation(null, 1000L, callback);
        // Idling lets any callback posted to the main looper run before results is read.
        ShadowLooper.idleMainLooper();

        String[] parts = results.get(0).split(",");
        // The converted fix lands near 39.9101, 116.4037, about 0.0014 degrees north and 0.0062
        // degrees east of the raw GPS values, within a tolerance of 0.001.
        assertEquals(39.9101, Double.parseDouble(parts[0]), 0.001);
        assertEquals(116.4037, Double.parseDouble(parts[1]), 0.001);
        // Fails if the raw GPS latitude were passed through unconverted.
        assertNotEquals(39.9087, Double.parseDouble(parts[0]), 0.0005);
        // Accuracy is passed through unchanged, and the float 12f prints as 12.0.
        assertEquals("12.0", parts[2]);
        assertEquals("fail:context is null", results.get(1));
    }
}
