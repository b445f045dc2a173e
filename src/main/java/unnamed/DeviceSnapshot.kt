/*
 * Collects a flat string map of device state for diagnostics. It records network type and VPN, app
 * state from deviceIsForeground, thread count, system memory, process PSS, disk space, power-save
 * mode and thermal status. linkedMapOf keeps entries in insertion order. Keys whose source is
 * unavailable are simply omitted.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Debug
import android.os.PowerManager
import android.os.StatFs
import java.io.File

internal object DeviceSnapshot {
  fun collectSnapshot(context: Context): Map<String, String> {
    // Throwable is caught, not only Exception, and any partial entries are discarded in favor of
    // the single failed-status entry.
    return try {
      collectDeviceInfo(context)
    } catch (_: Throwable) {
      mapOf("deviceSnapshotStatus" to "failed")
    }
  }

  private fun collectDeviceInfo(context: Context): Map<String, String> {
    val map = linkedMapOf<String, String>()
    val networkSnapshot = getNetworkSnapshot(context)
    map["networkStatus"] = networkSnapshot.status
    map["vpnEnabled"] = networkSnapshot.vpnEnabled.toString()
    map["appState"] = if (deviceIsForeground(context)) "foreground" else "background"

    // Each entry under /proc/self/task is one thread of this process; list() returns null when the
    // directory is unreadable, and the key is then left out.
    File("/proc/self/task").list()?.let { tasks ->
      map["threadCount"] = tasks.size.toString()
    }

    (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { activityManager ->
      ActivityManager.MemoryInfo().also { info ->
        activityManager.getMemoryInfo(info)
        // Both values are in bytes, unlike processPssKb below, which is in kilobytes.
        map["systemMemoryAvailableBytes"] = info.availMem.toString()
        map["systemMemoryTotalBytes"] = info.totalMem.toString()
      }
    }

    map["processPssKb"] = Debug.getPss().toString()

    // StatFs throws for an unusable path; runCatching turns that into leaving out both disk keys.
    val stat = runCatching { StatFs(context.filesDir.absolutePath) }.getOrNull()
    if (stat != null) {
      map["diskAvailableBytes"] = stat.availableBytes.toString()
      map["diskTotalBytes"] = stat.totalBytes.toString()
    }

    (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.let { powerManager ->
      map["powerSaveMode"] = powerManager.isPowerSaveMode.toString()
      map["thermalStatus"] = getThermalStatusName(powerManager)
    }
    return map
  }


  internal data class NetworkSnapshot(
    val status: String,
    val vpnEnabled: Boolean,
  )

  private fun getNetworkSnapshot(context: Context): NetworkSnapshot {
    /**
     * A missing system service reports "unknown", while a present service with no active network
     * reports "none".
     */
    val connectivityManager =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return NetworkSnapshot("unknown", vpnEnabled = false)

    val networkCapabilities = connectivityManager.getNetworkCapabilities(
      connectivityManager.activeNetwork
    ) ?: return NetworkSnapshot("none", vpnEnabled = false)

    return NetworkSnapshot(
      status = when {

        // The order matters: a network listing both Wi-Fi and cellular reports "wifi", and a
        // capability set with only the VPN transport reports "other".
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
        else -> "other"
      },
      vpnEnabled = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    )
  }

  private fun getThermalStatusName(powerManager: PowerManager): String {
    // currentThermalStatus exists only from API 29 (Q), so older devices report "unavailable".
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return "unavailable"
    }
    // Any status value not listed here maps to "unknown".
    return when (powerManager.currentThermalStatus) {
      PowerManager.THERMAL_STATUS_NONE -> "none"
      PowerManager.THERMAL_STATUS_LIGHT -> "light"
      PowerManager.THERMAL_STATUS_MODERATE -> "moderate"
      PowerManager.THERMAL_STATUS_SEVERE -> "severe"
      PowerManager.THERMAL_STATUS_CRITICAL -> "critical"
      PowerManager.THERMAL_STATUS_EMERGENCY -> "emergency"
      PowerManager.THERMAL_STATUS_SHUTDOWN -> "shutdown"
      else -> "unknown"
    }
  }

}
