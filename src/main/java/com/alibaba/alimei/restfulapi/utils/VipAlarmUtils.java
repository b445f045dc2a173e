package com.alibaba.alimei.restfulapi.utils;

import android.util.Log;

/**
 * Alarms on failed calls of the mail server client: each failure is written to the log as a
 * warning with the method, the error and its stack.
 */
public final class VipAlarmUtils {
    private static final String TAG = "VipAlarm";

    private VipAlarmUtils() {
    }

    public static void alarm(String method, String code, String reason, String stack) {
        Log.w(TAG, "method " + method + " failed, code " + code + ": " + reason + "\n" + stack);
    }
}
