package com.alibaba.android.dingtalkbase.unifyfloatwindow;

import android.content.Context;

import unnamed.AppContextHolder;

/**
 * The unified float window that several features share for their reminders. Whether it is in use
 * is a switch stored locally under "unify_float_window"/"enabled", off unless set.
 */
public final class UnifyFloatWindowManager {

    private static volatile UnifyFloatWindowManager instance;

    private UnifyFloatWindowManager() {
    }

    public static UnifyFloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (UnifyFloatWindowManager.class) {
                if (instance == null) {
                    instance = new UnifyFloatWindowManager();
                }
            }
        }
        return instance;
    }

    public static boolean isEnabled() {
        Context context = AppContextHolder.getAppContext();
        return context != null && context.getSharedPreferences("unify_float_window", Context.MODE_PRIVATE)
                .getBoolean("enabled", false);
    }
}
