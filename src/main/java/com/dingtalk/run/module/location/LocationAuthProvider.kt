/*
 * Maps the permission and the location switch to a LocationAuth; LocationEngine asks it in prepare
 * and before each location request.
 */
package com.dingtalk.run.module.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.dingtalk.run.module.api.LocationAuth
import unnamed.AppContextHolder

/** Tells whether location may be tracked: the permission, then the device's location switch. */
object LocationAuthProvider {

  /**
   * Each call of the returned function reads the app context again, so it answers for that moment.
   */
  fun provider(): () -> LocationAuth = { authOf(AppContextHolder.getAppContext()) }

  fun authOf(context: Context): LocationAuth {
    val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
      PackageManager.PERMISSION_GRANTED
    // Coarse permission alone gives DENIED.
    if (!granted) return LocationAuth.DENIED
    // No location service counts as location switched off.
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    return if (manager != null && LocationManagerCompat.isLocationEnabled(manager)) {
      LocationAuth.AUTHORIZED
    } else {
      LocationAuth.SERVICE_DISABLED
    }
  }
}
