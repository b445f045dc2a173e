/*
 * Feeds ThermalStatusManager sticky battery broadcasts and checks when it asks for power saving
 * and why. Because the broadcasts are sticky, the one sent before startMonitoring is the first
 * reading. Each later reading arrives once the main looper idles. A separate test checks how
 * resolveReason combines its three flags into one reason.
 */
package com.alibaba.android.sharpeyes.manager;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** When the assistant asks for power saving. */
@RunWith(RobolectricTestRunner.class)
public class ThermalStatusManagerTest {

    private static Intent battery(int level, boolean charging) {
        // With a scale of 100 the level reads as a percentage. Charging is sent as AC power, and 0
        // in EXTRA_PLUGGED means unplugged.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0);
    }

    @Test
    public void lowBatteryAndDrainWhileChargingAskForPowerSaving() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(battery(80, false));
        ThermalStatusManager manager = new ThermalStatusManager(context);
        manager.startMonitoring();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isPowerSavingNeeded());

        // 12% while unplugged is expected to count as low, while 80% did not.
        context.sendStickyBroadcast(battery(12, false));
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isPowerSavingNeeded());
        assertEquals(ThermalStatusManager.PowerSavingReason.LOW_BATTERY, manager.getPowerSavingReason());

        context.sendStickyBroadcast(battery(50, true));
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isPowerSavingNeeded());
        // Going from 50% to 48% while plugged in is a drop during charging, reported as
        // CHARGING_DRAIN; 50% while charging did not ask for saving.
        context.sendStickyBroadcast(battery(48, true));
        ShadowLooper.idleMainLooper();
        assertEquals(ThermalStatusManager.PowerSavingReason.CHARGING_DRAIN, manager.getPowerSavingReason());

        // Stopping clears the need even though the last reading was a drain.
        manager.stopMonitoring();
        assertFalse(manager.isPowerSavingNeeded());
    }

    @Test
    public void reasonsCombine() {
        // The first flag alone gives THERMAL. With the second flag also set the result is
        // THERMAL_AND_CHARGING_DRAIN, and with the third flag set instead it is
        // MULTIPLE_CONDITIONS.
        assertEquals(ThermalStatusManager.PowerSavingReason.THERMAL_AND_CHARGING_DRAIN,
                ThermalStatusManager.resolveReason(true, true, false));
        assertEquals(ThermalStatusManager.PowerSavingReason.MULTIPLE_CONDITIONS,
                ThermalStatusManager.resolveReason(true, false, true));
        assertEquals(ThermalStatusManager.PowerSavingReason.THERMAL,
                ThermalStatusManager.resolveReason(true, false, false));
        assertEquals(ThermalStatusManager.PowerSavingReason.NONE,
                ThermalStatusManager.resolveReason(false, false, false));
    }
}
