package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches of the IM module ("im" group of the config lookup). There is no config server:
 * each answers the value stored on the device, else off.
 */
public final class ImFeatureSwitches {
    private static final String MODULE = "im";

    private ImFeatureSwitches() {
    }

    private static boolean isOn(String key) {
        return GaeaConfigInterface.getInstance().getBoolean(MODULE, key, false);
    }

    /** The DING-kit bar over the session list may be configured. */
    public static boolean isImDingkitConfigEnabled() {
        return isOn("im_dingkit_config_enable_android");
    }

    /** The red badge of OA (work notice) conversations. */
    public static boolean isOaBadgeEnabled() {
        return isOn("im_oa_badge_enable_android");
    }

    /** A mini app's share card goes into the chat that is open instead of a picker. */
    public static boolean isMiniAppShareCardInCurrentEnabled() {
        return isOn("im_miniapp_share_card_in_current_android");
    }

    /** The organization lets its members send a DING to anyone; a per-organization switch. */
    public static boolean isGlobalDingAllowed(long orgId) {
        return GaeaConfigInterface.getInstance().getOrgBoolean(MODULE, "im_global_ding_allowed_android", orgId, false);
    }

    /** The feed shows the single input bar. */
    public static boolean isOneInputInFeedEnabled() {
        return isOn("im_one_input_in_feed_android");
    }
}
