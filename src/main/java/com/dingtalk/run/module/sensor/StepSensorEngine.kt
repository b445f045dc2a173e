package com.dingtalk.run.module.sensor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.dingtalk.run.module.api.RunError
import com.dingtalk.run.module.api.RunErrorCode

/**
 * Counts a run's steps with the device's step counter. The counter runs since boot, so each
 * tracking spell takes its first reading as its base; steps between spells are not counted.
 * Distance is the steps times an average stride of 0.75 m; cadence is taken over the last 20 s.
 */
class StepSensorEngine(context: Context) {
  private val appContext = context.applicationContext ?: context
  private val sensorManager = appContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
  private var handler: StepSensorHandler? = null
  private var spellBase: Float? = null
  private var stepsBeforeSpell = 0
  private var steps = 0
  private val samples = ArrayDeque<Pair<Long, Int>>()

  private val listener = object : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
      val value = event.values.firstOrNull() ?: return
      val base = spellBase ?: value.also { spellBase = it }
      steps = stepsBeforeSpell + (value - base).toInt().coerceAtLeast(0)
      handler?.onStepSensorUpdate(steps, cadence(System.currentTimeMillis()), null, steps * STRIDE_METERS)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
  }

  /** Answers null when the step counter can be used, else why not. */
  fun prepare(callback: (RunError?) -> Unit) {
    callback(
      when {
        stepCounter() == null -> RunError(RunErrorCode.SENSOR_UNAVAILABLE, "设备不支持计步")
        !activityRecognitionGranted() -> RunError(RunErrorCode.SENSOR_UNAVAILABLE, "需要运动健身权限")
        else -> null
      },
    )
  }

  /** Forgets the steps of the previous run. */
  fun reset() {
    steps = 0
    stepsBeforeSpell = 0
    spellBase = null
    samples.clear()
  }

  fun start(handler: StepSensorHandler) {
    val sensor = stepCounter()
    if (sensor == null) {
      handler.onStepSensorError(RunError(RunErrorCode.SENSOR_UNAVAILABLE, "设备不支持计步"))
      return
    }
    this.handler = handler
    stepsBeforeSpell = steps
    spellBase = null
    sensorManager?.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
  }

  fun stop() {
    sensorManager?.unregisterListener(listener)
    handler = null
  }

  private fun cadence(nowMs: Long): Int? {
    samples.addLast(nowMs to steps)
    while (samples.size > 1 && nowMs - samples.first().first > CADENCE_WINDOW_MS) {
      samples.removeFirst()
    }
    val (firstMs, firstSteps) = samples.first()
    val spanMs = nowMs - firstMs
    if (spanMs < MIN_CADENCE_SPAN_MS) return null
    return ((steps - firstSteps) * 60_000L / spanMs).toInt()
  }

  private fun stepCounter(): Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)

  private fun activityRecognitionGranted(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
      ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACTIVITY_RECOGNITION) ==
      PackageManager.PERMISSION_GRANTED

  private companion object {
    const val STRIDE_METERS = 0.75
    const val CADENCE_WINDOW_MS = 20_000L
    const val MIN_CADENCE_SPAN_MS = 5_000L
  }
}
