package com.alibaba.dingtalk.dock.ota;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Counts how often the user dismissed the update dialog of each firmware version (the
 * "dock_ota_dismiss" preferences); from the third dismissal on, the dialog is not offered again
 * for that version (or dismiss key) unless the update is forced.
 */
public class OtaDismissCounter {
    public static final int THRESHOLD = 3;

    private final SharedPreferences prefs;

    public OtaDismissCounter(Context context) {
        this.prefs = context == null ? null : context.getSharedPreferences("dock_ota_dismiss", Context.MODE_PRIVATE);
    }

    public void recordDismiss(String version) {
        if (prefs == null || TextUtils.isEmpty(version)) {
            return;
        }
        prefs.edit().putInt(version, prefs.getInt(version, 0) + 1).apply();
    }

    public boolean isThresholdReached(String version, String dismissKey) {
        if (prefs == null) {
            return false;
        }
        String key = TextUtils.isEmpty(dismissKey) ? version : dismissKey;
        return !TextUtils.isEmpty(key) && prefs.getInt(key, 0) >= THRESHOLD;
    }
}
