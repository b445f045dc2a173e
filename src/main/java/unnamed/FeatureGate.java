package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches of the light-app container (web header menus, location permission, package
 * preparation), in the "lightapp" group of the config lookup, and the module gate that other
 * modules wait on. Each is off without a stored value.
 */
public final class FeatureGate {
    private static final String MODULE = "lightapp";
    private static final FeatureGate INSTANCE = new FeatureGate();

    private FeatureGate() {
    }

    public static FeatureGate getInstance() {
        return INSTANCE;
    }

    private static boolean on(String key) {
        return GaeaConfigInterface.getInstance().getBoolean(MODULE, key, false);
    }

    /** The light-app module is open to other modules. */
    public boolean isOpen() {
        return on("enable_lightapp_module_gate_android");
    }

    public static boolean isMenuTextColorEnabled() {
        return on("enable_header_menu_text_color_android");
    }

    public static boolean isMiniMenuEnabled() {
        return on("enable_header_mini_menu_android");
    }

    public static boolean isOptionIconSyncEnabled() {
        return on("enable_header_option_icon_sync_android");
    }

    public static boolean isReleaseListenerOnDestroyEnabled() {
        return on("enable_header_release_listener_on_destroy_android");
    }

    public static boolean isPermissionRequestEnabled() {
        return on("enable_location_permission_request_android");
    }

    /** Preparing mini-app packages ahead of their first start. */
    public static boolean isFeatureEnabled() {
        return on("enable_the_one_prepare_android");
    }

    /** The same for one app: the app's id is in the stored list of apps (comma separated). */
    public static boolean isFeatureEnabledFor(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        String list = GaeaConfigInterface.getInstance().getString(MODULE, "the_one_prepare_app_ids_android", "");
        for (String id : list.split(",")) {
            if (appId.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }
}
