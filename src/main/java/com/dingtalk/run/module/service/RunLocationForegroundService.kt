package com.dingtalk.run.module.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import unnamed.R

/**
 * Keeps an outdoor run's location tracking alive in the background: a foreground service of type
 * location with an ongoing notification, from the start of tracking to the end of the run.
 */
class RunLocationForegroundService : Service() {

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val notification = buildNotification()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
    } else {
      startForeground(NOTIFICATION_ID, notification)
    }
    return START_NOT_STICKY
  }

  private fun buildNotification(): Notification {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val manager = getSystemService(NotificationManager::class.java)
      manager?.createNotificationChannel(
        NotificationChannel(CHANNEL_ID, getString(R.string.run_location_channel_name), NotificationManager.IMPORTANCE_LOW),
      )
    }
    val icon = applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_menu_mylocation
    return NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(icon)
      .setContentTitle(getString(R.string.run_location_notification_title))
      .setOngoing(true)
      .build()
  }

  companion object {
    private const val CHANNEL_ID = "run_location"
    private const val NOTIFICATION_ID = 0x52554e

    fun start(context: Context) {
      ContextCompat.startForegroundService(context, Intent(context, RunLocationForegroundService::class.java))
    }

    fun stop(context: Context) {
      context.stopService(Intent(context, RunLocationForegroundService::class.java))
    }
  }
}
