package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches and values of the light-app runtime, read from the "lightapp" group of the
 * config lookup: a value stored on this device answers first, else the default (off where the
 * caller gives none).
 */
public final class ConfigHelper {
    private static final String MODULE = "lightapp";

    private ConfigHelper() {
    }

    private static GaeaConfigInterface config() {
        return GaeaConfigInterface.getInstance();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        GaeaConfigInterface config = config();
        return config == null ? defaultValue : config.getBoolean(MODULE, key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        GaeaConfigInterface config = config();
        return config == null ? defaultValue : config.getString(MODULE, key, defaultValue);
    }

    /** Whether a value is stored for the key at all. */
    public static boolean hasConfig(String key) {
        return getString(key, null) != null;
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    public static boolean isEnabledWithDefault(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static boolean isConfigOn(String key) {
        return getBoolean(key, false);
    }

    public static boolean isSwitchOn(String key) {
        return getBoolean(key, false);
    }

    public static boolean isSwitchEnabled(String key) {
        return getBoolean(key, false);
    }

    public static boolean isFeatureEnabled(String key) {
        return getBoolean(key, false);
    }

    public static boolean isFlagEnabled(String key) {
        return getBoolean(key, false);
    }

    /** A flag that is on until a stored value turns it off. */
    public static boolean isFlagEnabledOrDefault(String key) {
        return getBoolean(key, true);
    }

    /** A switch for debugging aids, off unless stored on this device. */
    public static boolean isDebugFlagEnabled(String key) {
        return getBoolean(key, false);
    }

    /** Experimental dynamic-card widgets. */
    public static boolean isExperimentalWidgetEnabled() {
        return getBoolean("ra_dx_experimental_widget_android", false);
    }

    /** A long-pressed page image may be previewed by the preview handler the app installs. */
    public static boolean isPreviewDelegateEnabled() {
        return getBoolean("ra_preview_delegate_android", false);
    }

    /** Image menus of the web view follow the page's image scene rules. */
    public static boolean isImageSceneCtrlEnabled() {
        return getBoolean("ra_image_scene_ctrl_android", false);
    }

    /** The preview scene of an image decides how a long-pressed image opens. */
    public static boolean isPreviewSceneEnabled() {
        return getBoolean("ra_image_preview_scene_android", false);
    }

    /** Pages may turn off the long-press menu of their images. */
    public static boolean isInteractImageCtrlEnabled() {
        return getBoolean("ra_interact_image_ctrl_android", false);
    }

    /** Tells the listener when the key's value changes. */
    public static void registerListener(String key, ConfigChangeListener2 listener) {
        GaeaConfigInterface config = config();
        if (config != null) {
            config.registerListener(MODULE, key, listener);
        }
    }

    public static void unregisterListener(String key, ConfigChangeListener2 listener) {
        GaeaConfigInterface config = config();
        if (config != null) {
            config.unregisterListener(MODULE, key, listener);
        }
    }
}
