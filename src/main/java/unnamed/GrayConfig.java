package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The realm's gray (staged roll-out) switches, read from the "realm" config group: a value stored
 * on this device answers, else the switch is off.
 */
public final class GrayConfig {
    private static final String GROUP = "realm";

    private GrayConfig() {
    }

    /** The growth (trial) banner of the exclusive home. */
    public static boolean isPlgBannerEnabled() {
        return getBoolean("realm_plg_banner");
    }

    /** The operation task banners of the exclusive home. */
    public static boolean isOperationBannerEnabled() {
        return getBoolean("realm_operation_banner");
    }

    /** Reporting which gray keys a user hit. */
    public static boolean isGrayHitCommitEnabled() {
        return getBoolean("realm_gray_hit_commit");
    }

    /** Adding the realm's arguments to every monitor commit. */
    public static boolean isAppMonitorArgsInjectEnabled() {
        return getBoolean("realm_app_monitor_args");
    }

    private static boolean getBoolean(String key) {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        return config != null && config.getBoolean(GROUP, key, false);
    }
}
