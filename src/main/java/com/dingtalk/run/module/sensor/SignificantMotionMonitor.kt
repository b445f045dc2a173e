package com.dingtalk.run.module.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.TriggerEvent
import android.hardware.TriggerEventListener

/**
 * Wakes a paused run when the device's significant-motion sensor sees the user start moving. The
 * sensor fires once per arming; devices without it never fire.
 */
class SignificantMotionMonitor(context: Context) {
  private val sensorManager = (context.applicationContext ?: context).getSystemService(Context.SENSOR_SERVICE) as? SensorManager
  private var listener: TriggerEventListener? = null

  fun arm(onMotion: () -> Unit) {
    disarm()
    val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION) ?: return
    val trigger = object : TriggerEventListener() {
      override fun onTrigger(event: TriggerEvent?) {
        listener = null
        onMotion()
      }
    }
    if (sensorManager.requestTriggerSensor(trigger, sensor)) {
      listener = trigger
    }
  }

  fun disarm() {
    val trigger = listener ?: return
    listener = null
    val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION) ?: return
    sensorManager.cancelTriggerSensor(trigger, sensor)
  }
}
