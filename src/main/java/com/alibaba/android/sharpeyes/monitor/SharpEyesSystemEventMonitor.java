/*
 * Logs system events through SeLogger. A receiver on the application context writes the action of
 * each screen on/off, power connected/disconnected and battery-low broadcast. Two static hooks log
 * NFC tag reads and configuration changes when callers invoke them. start and stop pair up through
 * the started flag, so on one instance repeated calls do nothing and the receiver is not
 * registered twice or unregistered while absent.
 */
package com.alibaba.android.sharpeyes.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import unnamed.SeLogger;

/**
 * Writes to the assistant's log the system events that explain what the page did: screen on and
 * off, charger plugged or unplugged, low battery, NFC taps and configuration changes.
 */
public class SharpEyesSystemEventMonitor {
    private static final String TAG = "SharpEyesSystemEvent";

    private final Context context;
    private boolean started;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SeLogger.i(TAG, "[system] " + intent.getAction());
        }
    };

    public SharpEyesSystemEventMonitor(@NonNull Context context) {
        // The application context is kept so the registered receiver does not hold on to an
        // Activity. The given context is used when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void start() {
        if (started) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        context.registerReceiver(receiver, filter);
        // started is set only after registerReceiver returned, so a register that throws leaves
        // the monitor stopped and stop will not try to unregister.
        started = true;
    }

    public void stop() {
        if (!started) {
            return;
        }
        context.unregisterReceiver(receiver);
        started = false;
    }

    public static void onNfcTriggered() {
        SeLogger.i(TAG, "[nfc] tag read");
    }

    public static void onConfigurationChanged(Configuration config) {
        // A null configuration is logged as orientation -1.
        SeLogger.i(TAG, "[configuration] orientation=" + (config != null ? config.orientation : -1));
    }
}
