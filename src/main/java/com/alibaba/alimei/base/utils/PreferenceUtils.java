/*
 * Static helpers that open a named SharedPreferences file in MODE_PRIVATE and register or
 * unregister change listeners on it, looking the file up by name on each call.
 */
package com.alibaba.alimei.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Access to the mail module's named preference files.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void registerOnSharedPreferenceChangeListener(Context context, String name,
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The platform holds these listeners weakly, so the caller must keep its own reference for
        // callbacks to keep arriving.
        getPreferences(context, name).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(Context context, String name,
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences(context, name).unregisterOnSharedPreferenceChangeListener(listener);
    }
}
