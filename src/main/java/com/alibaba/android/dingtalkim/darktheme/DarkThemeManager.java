package com.alibaba.android.dingtalkim.darktheme;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import unnamed.AppContextHolder;

/**
 * The light or dark look of the chat pages: the user's choice (follow the system, light, dark),
 * kept on the device and applied as the app's night mode.
 */
public final class DarkThemeManager {
    private static final String PREFS = "im_dark_theme";
    private static final String KEY_MODE = "night_mode";
    private static final DarkThemeManager INSTANCE = new DarkThemeManager();

    private DarkThemeManager() {
    }

    public static DarkThemeManager getInstance() {
        return INSTANCE;
    }

    /** Applies the stored choice. */
    public void init() {
        AppCompatDelegate.setDefaultNightMode(getMode());
    }

    /** One of AppCompatDelegate's MODE_NIGHT_ values; follows the system unless the user chose. */
    public int getMode() {
        SharedPreferences prefs = prefs();
        return prefs == null ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : prefs.getInt(KEY_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public void setMode(int mode) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_MODE, mode).apply();
        }
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
