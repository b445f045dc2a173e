/*
 * Keeps three view-state flags as booleans in one private SharedPreferences file, through the
 * static get and put helpers. Each read falls back to its default when the application context is
 * not yet available, and each write is dropped in that case. The panel defaults to expanded, and
 * both groups default to closed.
 */
package com.alibaba.android.dingtalkim.categoryv3;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContextHolder;

/**
 * Remembers, on this device, whether the side panel is shown expanded and whether the "my marks"
 * (category 16) and "my files" (category 17) groups are open in it.
 */
public final class ConvCategoryHelper {

    private static final String PREFS = "im_conv_category";
    private static final String KEY_PANEL = "panel_expanded";
    private static final String KEY_CATEGORY_16 = "category_16_expanded";
    private static final String KEY_CATEGORY_17 = "category_17_expanded";

    private ConvCategoryHelper() {
    }

    public static boolean isPanelExpanded() {
        // Defaults to true, so on first use the panel opens expanded.
        return get(KEY_PANEL, true);
    }

    public static void setPanelExpanded(boolean expanded) {
        put(KEY_PANEL, expanded);
    }

    public static boolean isMyMarkExpanded() {
        // Defaults to false, as does isMyFileExpanded: both groups start closed.
        return get(KEY_CATEGORY_16, false);
    }

    public static boolean isMyFileExpanded() {
        return get(KEY_CATEGORY_17, false);
    }

    public static void setCategory16Expanded(boolean expanded) {
        put(KEY_CATEGORY_16, expanded);
    }

    public static void setCategory17Expanded(boolean expanded) {
        put(KEY_CATEGORY_17, expanded);
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getApplication();
        // Null when AppContextHolder holds no application yet; both get and put treat this as "no
        // storage".
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean get(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        // Returns defaultValue either when there is no storage or when the key was never written.
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    private static void put(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk in the background, so a read right after sees the new value in
            // memory.
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
