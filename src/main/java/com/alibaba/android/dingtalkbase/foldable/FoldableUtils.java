package com.alibaba.android.dingtalkbase.foldable;

import unnamed.DeviceProfileChecker;

/** Whether the app runs on a foldable device (one with a hinge sensor). */
public final class FoldableUtils {
    private FoldableUtils() {
    }

    public static boolean isFoldableDevice() {
        return DeviceProfileChecker.isFoldable();
    }
}
