package com.alibaba.android.dingtalkui.dark;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

import com.alibaba.doraemon.Doraemon;

/**
 * Light and dark theme. The user's choice is stored on the device: "default" follows the system,
 * "dark" and "light" force one theme. Colors can be resolved for either theme on request.
 */
public final class ThemeHelper {
    public static final String THEME_DEFAULT = "default";
    public static final String THEME_DARK = "dark";
    public static final String THEME_LIGHT = "light";

    /** Status bar with light icons, for dark backgrounds. */
    public static final int STATUS_BAR_MODE_LIGHT_ICONS = 1;
    /** Status bar with dark icons, for light backgrounds. */
    public static final int STATUS_BAR_MODE_DARK_ICONS = 2;

    private static final String PREFS_NAME = "dt_theme";
    private static final String KEY_THEME_SETTING = "theme_setting";
    private static final String KEY_CHAT_BACKGROUND_MODE = "chat_background_mode";

    private ThemeHelper() {
    }

    /**
     * The stored theme choice: {@link #THEME_DEFAULT} unless the user picked another.
     */
    public static String getThemeSetting() {
        SharedPreferences prefs = prefs();
        String value = prefs == null ? null : prefs.getString(KEY_THEME_SETTING, THEME_DEFAULT);
        return value == null ? THEME_DEFAULT : value;
    }

    /**
     * The theme in effect: {@link #THEME_DARK} or {@link #THEME_LIGHT}.
     */
    public static String getCurrentTheme() {
        return isDarkMode() ? THEME_DARK : THEME_LIGHT;
    }

    public static boolean isDarkMode() {
        String setting = getThemeSetting();
        if (THEME_DARK.equals(setting)) {
            return true;
        }
        if (THEME_LIGHT.equals(setting)) {
            return false;
        }
        Context context = Doraemon.getContext();
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The color resource as the dark theme (dark true) or the light theme defines it, whatever
     * theme is in effect.
     */
    public static int getColor(Context context, int colorResId, boolean dark) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (dark ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        Context themed = context.createConfigurationContext(configuration);
        return ContextCompat.getColor(themed, colorResId);
    }

    /**
     * Status bar icons that stay readable on the current theme's bars.
     */
    public static int getStatusBarMode() {
        return isDarkMode() ? STATUS_BAR_MODE_LIGHT_ICONS : STATUS_BAR_MODE_DARK_ICONS;
    }

    /**
     * The stored chat background; white unless the grey one was chosen.
     */
    public static ChatBackgroundMode getChatBackgroundMode() {
        SharedPreferences prefs = prefs();
        String value = prefs == null ? null : prefs.getString(KEY_CHAT_BACKGROUND_MODE, null);
        if (value != null) {
            try {
                return ChatBackgroundMode.valueOf(value);
            } catch (IllegalArgumentException ignored) {
                // An unknown stored value falls back to the default below.
            }
        }
        return ChatBackgroundMode.WHITE;
    }

    private static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
