package com.alibaba.android.dingtalk.permission.compat.statistic;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * Records what happened to a runtime permission request (asked, explained, granted, refused),
 * for the permission usage statistics.
 */
public final class Statistics {
    private static final String TAG = "PermissionStatistics";

    /** The step of a permission request that is recorded. */
    public enum Type {
        requestPermissions,
        showRation,
        grant,
        onDenied,
        onNeverAsk
    }

    private Statistics() {
    }

    public static void record(Activity activity, String[] permissions, Type type) {
        log(activity == null ? null : activity.getClass().getSimpleName(), permissions, type);
    }

    public static void recordActivity(Activity activity, String[] permissions, Type type) {
        record(activity, permissions, type);
    }

    public static void recordFragment(Fragment fragment, String[] permissions, Type type) {
        log(fragment == null ? null : fragment.getClass().getSimpleName(), permissions, type);
    }

    private static void log(String page, String[] permissions, Type type) {
        Log.i(TAG, page + " " + type + " " + Arrays.toString(permissions));
    }
}
