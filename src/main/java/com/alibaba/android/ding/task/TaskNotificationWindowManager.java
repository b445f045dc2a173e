package com.alibaba.android.ding.task;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.CanceledNotificationAction;
import unnamed.TaskNotification;

/**
 * Shows the reminder window of a task when its message arrives, and takes it away when the user
 * opens or ignores it, here or on another device.
 */
public interface TaskNotificationWindowManager {

    void showNotificationWindow(@NonNull Context context, @NonNull TaskNotification note);

    void cancelNotificationWindowByUser(@NonNull TaskNotification note);

    void cancelNotificationWindowByRemoteUser(@NonNull CanceledNotificationAction action);
}
