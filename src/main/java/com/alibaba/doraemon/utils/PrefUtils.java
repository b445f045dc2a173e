package com.alibaba.doraemon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.doraemon.Doraemon;

import unnamed.MigrateManager;

/**
 * Plain key-value settings of the app, kept in SharedPreferences files.
 */
public final class PrefUtils {
    private static final String DEFAULT_FILE = "app_prefs";

    private PrefUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName == null || fileName.isEmpty() ? DEFAULT_FILE : fileName,
                Context.MODE_PRIVATE);
    }

    /** Other processes see the file's changes only when they read it again; the flag is kept for callers. */
    public static SharedPreferences getSharedPreferences(Context context, String fileName, boolean multiProcess) {
        return getSharedPreferences(context, fileName);
    }

    public static String getString(Context context, String key) {
        return getSharedPreferences(context, DEFAULT_FILE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context, DEFAULT_FILE).edit().putString(key, value).apply();
    }

    /** The record of the move of the app's preferences into MMKV ("mmkv_migrate"). */
    public static MigrateManager getMMKVMigrateManager() {
        Context context = Doraemon.getContext();
        return new MigrateManager(context == null ? null : getSharedPreferences(context, "mmkv_migrate"));
    }
}
