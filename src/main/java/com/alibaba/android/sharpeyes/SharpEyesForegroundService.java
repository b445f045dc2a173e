/*
 * Android foreground service that shows an ongoing, low-priority status notification while it
 * runs. onStartCommand creates the notification channel and at once enters the foreground with a
 * minimal, title-only notification. It then calls showNotification, which replaces that
 * notification under the same ID with a fuller one; tapping the fuller one opens
 * TeleSharpEyesMainActivity. onDestroy leaves the foreground state and removes the notification,
 * and the service cannot be bound.
 */
package com.alibaba.android.sharpeyes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import unnamed.SeLogger;

/**
 * 火眼消息Service
 */
public class SharpEyesForegroundService extends Service {
    private static final String  TAG                = "SharpEyesForegroundService";
    private static final String  CHANNEL_ID         = "sharpeyes_ota_foreground_channel";
    private static final String  CHANNEL_NAME       = "火眼通知";
    private static final String  READY_TITLE        = "火眼已就绪";
    private static final String  READY_CONTENT      = "点击打开火眼";
    /**
     * Shared by both startForeground calls, so the second call replaces the first notification; it
     * is also reused as the PendingIntent request code.
     */
    private static final int     NOTIFICATION_ID    = 20240304;

    /**
     * 创建通知渠道（Android 8.0+）
     */
    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so earlier versions skip this step and the
        // builder's channel ID has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public final Notification buildReadyNotification() {
        // getIdentifier returns 0 when the app has no drawable with this name, so the platform
        // camera icon is used instead, since a notification needs a small icon.
        int iconId = getResources().getIdentifier("notification_icon_small", "drawable", getPackageName());
        if (iconId == 0) {
            iconId = android.R.drawable.ic_menu_camera;
        }

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(iconId)
                .setContentTitle(READY_TITLE)
                .build();
    }

    public final Notification buildActiveNotification() {
        Intent intent = new Intent(this, TeleSharpEyesMainActivity.class);
        // NEW_TASK is needed because the activity is started from a service context. SINGLE_TOP
        // reuses the activity when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23, so it is added only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // With request code NOTIFICATION_ID and FLAG_UPDATE_CURRENT, a rebuilt intent updates the
        // matching pending intent instead of creating a second one.
        PendingIntent pendingIntent = com.alibaba.wireless.security.aopsdk.replace.android.app.PendingIntent.getActivity(
                this, NOTIFICATION_ID, intent, flags);

        int iconId = getResources().getIdentifier("notification_icon_small", "drawable", getPackageName());
        if (iconId == 0) {
            iconId = android.R.drawable.ic_menu_camera;
        }

        // Marked ongoing and not auto-cancelled, so the user cannot swipe it away and tapping it
        // leaves it in place.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(iconId)
                .setContentTitle(READY_TITLE)
                .setContentText(READY_CONTENT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .build();
    }

    /**
     * 显示通知
     */
    public final void showNotification() {
        try {
            Notification notification = buildActiveNotification();
            if (notification != null) {
                // Calling startForeground again with the same ID updates the notification posted
                // in onStartCommand. If building or posting throws, the error is logged and the
                // minimal notification stays.
                startForeground(NOTIFICATION_ID, notification);
                SeLogger.log(TAG, "showNotification: success");
            } else {
                SeLogger.log(TAG, "showNotification: notification is null, keep minimal notification");
            }
        } catch (Exception e) {
            SeLogger.log(TAG, "showNotification: failed: " + e.getMessage());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        SeLogger.log(TAG, "onDestroy");
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SeLogger.log(TAG, "onStartCommand");
        // The channel must exist before startForeground on API 26 and above. The minimal
        // notification is posted first so the service is in the foreground before the fuller build
        // runs, even if that build fails.
        createNotificationChannel(this);
        startForeground(NOTIFICATION_ID, buildReadyNotification());
        showNotification();
        // The system does not recreate the service after killing it; the service runs again only
        // on a new start request.
        return START_NOT_STICKY;
    }
}
