/*
 * Wraps the system LocationManager as a LocationProvider. start keeps the handler and registers
 * the listener for GPS updates. The listener turns each Location into a TrackPoint, hands it on
 * with its signal level, and reports a disabled provider as an error. stop unregisters and forgets
 * the handler. setLowFrequencyMode re-registers at the new interval only while a handler is set.
 */
package com.dingtalk.run.module.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.dingtalk.run.module.api.GpsSignalLevel
import com.dingtalk.run.module.api.LocationAuth
import com.dingtalk.run.module.api.RunError
import com.dingtalk.run.module.api.RunErrorCode
import com.dingtalk.run.module.api.TrackPoint

/**
 * Fixes from the device's GPS: one a second while running, one every ten seconds in low-frequency
 * mode. Each fix goes to the handler with the signal level its accuracy gives.
 */
class LocationEngine(context: Context) : LocationProvider {
  private val appContext = context.applicationContext ?: context
  /**
   * Null when the system has no location service; request then returns without telling the
   * handler.
   */
  private val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
  private var handler: LocationUpdateHandler? = null
  /**
   * Not reset by stop, so a later start uses the mode last set.
   */
  private var lowFrequency = false

  private val listener = object : LocationListener {
    override fun onLocationChanged(location: Location) {
      val point = TrackPoint(
        latitude = location.latitude,
        longitude = location.longitude,
        timestamp = location.time,
        accuracyMeters = if (location.hasAccuracy()) location.accuracy.toDouble() else null,
        altitudeMeters = if (location.hasAltitude()) location.altitude else null,
      )
      // After stop the handler is null and late fixes are dropped.
      handler?.onLocation(point, GpsSignalLevel.fromAccuracy(point.accuracyMeters))
    }

    override fun onProviderDisabled(provider: String) {
      handler?.onLocationError(RunError(RunErrorCode.LOCATION_UNAVAILABLE, "定位服务已关闭"))
    }

    override fun onProviderEnabled(provider: String) {}

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
  }

  /**
   * Only a missing permission fails; location switched off still counts as authorized.
   */
  override fun isAuthorizedForRun(): Boolean = LocationAuthProvider.authOf(appContext) != LocationAuth.DENIED

  override fun prepare(callback: (RunError?) -> Unit) {
    callback(
      when (LocationAuthProvider.authOf(appContext)) {
        LocationAuth.AUTHORIZED -> null
        LocationAuth.DENIED -> RunError(RunErrorCode.LOCATION_DENIED, "户外跑需要定位权限")
        LocationAuth.SERVICE_DISABLED -> RunError(RunErrorCode.LOCATION_UNAVAILABLE, "定位服务已关闭")
      },
    )
  }

  override fun start(handler: LocationUpdateHandler) {
    this.handler = handler
    request()
  }

  override fun stop() {
    manager?.removeUpdates(listener)
    handler = null
  }

  override fun setLowFrequencyMode(enabled: Boolean) {
    if (lowFrequency == enabled) return
    lowFrequency = enabled
    // Before start the new mode is only stored, for the next request.
    if (handler != null) {
      manager?.removeUpdates(listener)
      request()
    }
  }

  @SuppressLint("MissingPermission")
  private fun request() {
    val locationManager = manager ?: return
    // Permission is checked again at each request, since it can change after prepare.
    if (!isAuthorizedForRun()) {
      handler?.onLocationError(RunError(RunErrorCode.LOCATION_DENIED, "户外跑需要定位权限"))
      return
    }
    val intervalMs = if (lowFrequency) LOW_FREQUENCY_INTERVAL_MS else INTERVAL_MS
    try {
      // Distance 0 lets time alone pace the fixes; the main looper is why handlers hear them on
      // the main thread.
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMs, 0f, listener, Looper.getMainLooper())
    } catch (e: IllegalArgumentException) {
      // Thrown when the GPS provider does not exist on the device.
      handler?.onLocationError(RunError(RunErrorCode.LOCATION_UNAVAILABLE, e.message ?: "没有 GPS"))
    }
  }

  private companion object {
    const val INTERVAL_MS = 1_000L
    /**
     * A 10-minute run gets up to 600 fixes normally, 60 in low-frequency mode.
     */
    const val LOW_FREQUENCY_INTERVAL_MS = 10_000L
  }
}
