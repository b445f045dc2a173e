package com.dingtalk.run.module.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Tells moving from standing still with the accelerometer: the spread of the acceleration over
 * the last 3 s. The callback hears each change between moving and still; before 3 s of readings
 * the device counts as neither.
 */
class MotionDetector(context: Context) {
  private val sensorManager = (context.applicationContext ?: context).getSystemService(Context.SENSOR_SERVICE) as? SensorManager
  private val samples = ArrayDeque<Pair<Long, Double>>()
  private var callback: ((Boolean) -> Unit)? = null

  @Volatile
  private var moving: Boolean? = null

  private val listener = object : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
      val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
      onSample(System.currentTimeMillis(), sqrt((x * x + y * y + z * z).toDouble()))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
  }

  fun startMonitoring(onChange: (Boolean) -> Unit) {
    callback = onChange
    val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
    sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
  }

  fun stopMonitoring() {
    sensorManager?.unregisterListener(listener)
    callback = null
  }

  /** Forgets the readings, so the next 3 s decide afresh. */
  fun reset() {
    synchronized(samples) { samples.clear() }
    moving = null
  }

  fun isMoving(): Boolean = moving == true

  fun isStationary(): Boolean = moving == false

  private fun onSample(nowMs: Long, magnitude: Double) {
    val spread: Double
    synchronized(samples) {
      samples.addLast(nowMs to magnitude)
      while (nowMs - samples.first().first > WINDOW_MS) {
        samples.removeFirst()
      }
      if (nowMs - samples.first().first < WINDOW_MS - SAMPLE_SLACK_MS) return
      val mean = samples.sumOf { it.second } / samples.size
      spread = sqrt(samples.sumOf { (it.second - mean) * (it.second - mean) } / samples.size)
    }
    val nowMoving = spread > MOVING_SPREAD
    if (moving != nowMoving) {
      moving = nowMoving
      callback?.invoke(nowMoving)
    }
  }

  private companion object {
    const val WINDOW_MS = 3_000L
    const val SAMPLE_SLACK_MS = 200L
    /** m/s²: a phone carried by a walking person shakes well above this. */
    const val MOVING_SPREAD = 0.6
  }
}
