package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Screen size and switches of the cloud drive's menus (remote switches, off). */
public final class DeviceUtils2 {
    private DeviceUtils2() {
    }

    public static boolean isLargeScreen() {
        return DisplayUtils.isLargeScreen();
    }

    /** Whether the bottom menus use the new (icon over name) style. */
    public static boolean isNewMenuStyle() {
        return GaeaConfigInterface.getInstance().getBoolean("cspace", "new_menu_style_enabled", false);
    }

    /** Whether new features get a red dot on their menu. */
    public static boolean isRedDotEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("cspace", "menu_red_dot_enabled", false);
    }

    /** Whether replacing a menu that is not on the bar adds it instead. */
    public static boolean isSafeReplaceEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("cspace", "menu_safe_replace_enabled", false);
    }
}
