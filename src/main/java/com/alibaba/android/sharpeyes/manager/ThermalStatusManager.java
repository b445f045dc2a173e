/*
 * startMonitoring registers a battery receiver and evaluates the current battery state at once.
 * Each battery broadcast then works out the battery percent, any drop while charging, and low
 * battery, and it reads the thermal status too. It resolves these into one reason and publishes
 * whether power saving is needed. stopMonitoring unregisters the receiver and resets the state to
 * NONE and false. The monitoring flag, lastChargingLevel and the reason are changed under the
 * object's lock.
 */
package com.alibaba.android.sharpeyes.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.alibaba.dingtalk.dock.common.IObservable;

import unnamed.ObservableValue;
import unnamed.SeLogger;

/**
 * Watches the phone's temperature and battery while the assistant runs on the dock and says when
 * power saving is needed: the phone runs hot, the battery is low, or it drains while charging.
 */
public class ThermalStatusManager {
    private static final String TAG = "ThermalStatusManager";
    /**
     * Inclusive: 15% counts as low and 16% does not, and only while unplugged.
     */
    static final int LOW_BATTERY_PERCENT = 15;

    public enum PowerSavingReason {
        NONE,
        THERMAL,
        CHARGING_DRAIN,
        THERMAL_AND_CHARGING_DRAIN,
        LOW_BATTERY,
        MULTIPLE_CONDITIONS
    }

    private final Context context;
    private final IObservable<Boolean> powerSavingNeeded = new ObservableValue<>(false);
    private volatile PowerSavingReason reason = PowerSavingReason.NONE;
    /**
     * -1 means there is no charging sample yet; it is reset on start and whenever unplugged, so a
     * drain needs two charging readings in a row.
     */
    private int lastChargingLevel = -1;
    private boolean monitoring;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBatteryChanged(intent);
        }
    };

    public ThermalStatusManager(@NonNull Context context) {
        // Falls back to the given context when no application context is returned.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public IObservable<Boolean> powerSavingNeededObservable() {
        return powerSavingNeeded;
    }

    public boolean isPowerSavingNeeded() {
        return Boolean.TRUE.equals(powerSavingNeeded.get());
    }

    public PowerSavingReason getPowerSavingReason() {
        return reason;
    }

    public synchronized void startMonitoring() {
        if (monitoring) {
            return;
        }
        monitoring = true;
        lastChargingLevel = -1;
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last broadcast, and
        // evaluating it here sets the state without waiting for the next battery change.
        Intent sticky = context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            onBatteryChanged(sticky);
        }
        SeLogger.i(TAG, "[startMonitoring]");
    }

    public synchronized void stopMonitoring() {
        if (!monitoring) {
            return;
        }
        monitoring = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is ignored.
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
        reason = PowerSavingReason.NONE;
        powerSavingNeeded.set(false);
        SeLogger.i(TAG, "[stopMonitoring]");
    }

    private synchronized void onBatteryChanged(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // For example, level 45 on scale 50 gives 90; a missing level or a scale of 0 or less
        // gives -1, which turns off both the drain and the low battery checks.
        int percent = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        boolean charging = plugged != 0;
        boolean drain = false;
        if (charging && percent >= 0) {
            // Charging at 80 and then at 79 gives a drain, and 79 becomes the new reference; an
            // equal or higher reading does not.
            drain = lastChargingLevel >= 0 && percent < lastChargingLevel;
            lastChargingLevel = percent;
        } else {
            lastChargingLevel = -1;
        }
        boolean lowBattery = !charging && percent >= 0 && percent <= LOW_BATTERY_PERCENT;
        update(resolveReason(isHot(), drain, lowBattery));
    }

    private boolean isHot() {
        // getCurrentThermalStatus needs API 29, so older devices never count as hot.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.getCurrentThermalStatus() >= PowerManager.THERMAL_STATUS_SEVERE;
    }

    /**
     * Drain needs charging and low battery needs unplugged, so from battery broadcasts
     * MULTIPLE_CONDITIONS comes only from thermal plus low battery; thermal plus drain has its own
     * value.
     */
    static PowerSavingReason resolveReason(boolean thermal, boolean chargingDrain, boolean lowBattery) {
        int count = (thermal ? 1 : 0) + (chargingDrain ? 1 : 0) + (lowBattery ? 1 : 0);
        if (count == 0) {
            return PowerSavingReason.NONE;
        }
        if (thermal && chargingDrain && !lowBattery) {
            return PowerSavingReason.THERMAL_AND_CHARGING_DRAIN;
        }
        if (count > 1) {
            return PowerSavingReason.MULTIPLE_CONDITIONS;
        }
        return thermal ? PowerSavingReason.THERMAL
                : chargingDrain ? PowerSavingReason.CHARGING_DRAIN : PowerSavingReason.LOW_BATTERY;
    }

    private void update(PowerSavingReason next) {
        // Only a change is logged, but the observable is set on every broadcast.
        if (next != reason) {
            SeLogger.i(TAG, "[update] " + reason + " -> " + next);
        }
        reason = next;
        powerSavingNeeded.set(next != PowerSavingReason.NONE);
    }
}
