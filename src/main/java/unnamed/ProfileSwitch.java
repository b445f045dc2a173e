package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Switches of the profile and "mine" pages: config values of the "user" module, off unless
 * configured (or stored locally) on.
 */
public final class ProfileSwitch {
    private static final String MODULE = "user";

    private ProfileSwitch() {
    }

    private static boolean isOn(String key) {
        return GaeaConfigInterface.getInstance().getBoolean(MODULE, key, false);
    }

    /** The account may only sign in with limits (a restricted login). */
    public static boolean isLoginLimited() {
        return isOn("profile_login_limited");
    }

    /** The app runs in restricted mode (no wallet, welfare or discovery entries). */
    public static boolean isRestrictedMode() {
        return isOn("profile_restricted_mode");
    }

    /** The app runs in simple mode (fewer entries on the mine page). */
    public static boolean isSimpleMode() {
        return isOn("profile_simple_mode");
    }

    public static boolean isMomentsEnabled() {
        return isOn("profile_moments_enabled");
    }

    public static boolean isMoreItemHidden() {
        return isOn("profile_more_item_hidden");
    }

    public static boolean isPhoneBookEnabled() {
        return isOn("profile_phone_book_enabled");
    }

    public static boolean isBenefitsEnabled() {
        return isOn("profile_benefits_enabled");
    }

    public static boolean isLegacyBenefitsEnabled() {
        return isOn("profile_legacy_benefits_enabled");
    }

    /** The benefits entry has something to show. */
    public static boolean isBenefitsAvailable() {
        return isOn("profile_benefits_available");
    }
}
