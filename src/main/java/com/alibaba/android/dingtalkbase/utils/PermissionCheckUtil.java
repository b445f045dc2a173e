package com.alibaba.android.dingtalkbase.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import unnamed.AppContextHolder;

/** Helps the user grant the app a permission it was refused. */
public final class PermissionCheckUtil {
    private PermissionCheckUtil() {
    }

    /** Opens the system settings page of this app, where its permissions are changed. */
    public static void openPermissionSettings() {
        Context context = AppContextHolder.getAppContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
