/*
 * One process-wide instance, made by get, reads the sticky broadcast once with no receiver so the
 * state is real before any listener joins. The first listener registers the receiver and removing
 * the last one unregisters it. Each broadcast runs through update, and listeners hear only a
 * changed pair.
 */
package com.alibaba.android.sharpeyes.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Follows the battery through the system's sticky battery broadcast: whether it charges and its
 * level in percent. Listeners hear of each change while any are registered.
 */
class BatteryMonitor private constructor(private val context: Context) {

    interface BatteryListener {
        fun onBatteryStatusChanged(isCharging: Boolean, level: Int)
    }

    private val listeners = CopyOnWriteArraySet<BatteryListener>()

    @Volatile
    var isCharging: Boolean = false
        private set

    @Volatile
    var level: Int = 100
        private set

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && update(intent)) {
                // Broadcasts that repeat the stored values notify nobody.
                listeners.forEach { it.onBatteryStatusChanged(isCharging, level) }
            }
        }
    }

    init {
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { update(it) }
    }

    fun addListener(listener: BatteryListener) {
        if (listeners.add(listener) && listeners.size == 1) {
            // Registering returns the current sticky intent, so the state catches up at once
            // without telling listeners.
            context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { update(it) }
        }
    }

    fun removeListener(listener: BatteryListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            // runCatching swallows the failure of unregistering a receiver that is not registered.
            runCatching { context.unregisterReceiver(receiver) }
        }
    }

    /** Reads the broadcast; true when charging or level changed. */
    private fun update(intent: Intent): Boolean {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery counts as charging.
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        val rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Integer division scales the level to percent, e.g. raw 37 at scale 50 gives 74; a
        // missing level or a scale of zero or less keeps the previous level.
        val percent = if (rawLevel >= 0 && scale > 0) rawLevel * 100 / scale else level
        val changed = charging != isCharging || percent != level
        isCharging = charging
        level = percent
        return changed
    }

    companion object {
        @Volatile
        private var instance: BatteryMonitor? = null

        @JvmStatic
        fun get(context: Context): BatteryMonitor =
            instance ?: synchronized(this) {
                // The application context keeps the singleton from holding an Activity.
                instance ?: BatteryMonitor(context.applicationContext).also { instance = it }
            }
    }
}
