package com.alibaba.android.dingtalkbase.foldable;

import android.os.Build;

/**
 * What a foldable device supports: the app's multi-task windows need the system's multi-window
 * support (Android 7 or later) on a foldable.
 */
public final class FoldableSupport {
    private FoldableSupport() {
    }

    public static boolean isMultiTaskSupported() {
        return FoldableUtils.isFoldableDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
