package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Switches of the app's current UI style (the v8 look: new bubbles, ripples, large-screen
 * layouts), read from the "general" group of the config lookup. The v8 style is the shipped one,
 * so its switches are on unless a stored value turns them off; the older v1 style is off.
 */
public final class ConfigManager2 {
    private static final String MODULE = "general";
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    private static boolean read(String key, boolean defaultValue) {
        return GaeaConfigInterface.getInstance().getBoolean(MODULE, key, defaultValue);
    }

    /** The v8 UI style. */
    public boolean isEnabled() {
        return read("enable_ui_v8_android", true);
    }

    /** A named switch of the web container; off unless stored. */
    public boolean isEnabled(String key) {
        return read(key, false);
    }

    /** The v8 style is switched off as a whole. */
    public boolean isFeatureDisabled() {
        return !isEnabled();
    }

    public boolean isHomeSessionTabSupported() {
        return isEnabled() && read("enable_ui_v8_home_session_tab_android", true);
    }

    public boolean isLargeScreenEnabled() {
        return isEnabled() && read("enable_ui_v8_large_screen_android", true);
    }

    public boolean isRippleEnabled() {
        return isEnabled() && read("enable_ui_v8_ripple_android", true);
    }

    public boolean isUiStyleV1Enabled() {
        return read("enable_ui_style_v1_android", false);
    }
}
