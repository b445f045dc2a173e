package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * The organisation the tab bar works for and its remote switches (read from the locally stored
 * config; off when none is stored).
 */
public final class ServerClock {

    private ServerClock() {
    }

    public static long getCurrentOrgId() {
        return ContactInterface.getInstance().getActiveOrgId();
    }

    /** Whether the bar holds one tab more than the usual limit. */
    public static boolean isExtraSlotEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanConfig("home", "custom_navi_extra_slot", false);
    }

    /** Whether the organisation fixes its members' tab bar. */
    public static boolean isOrgRestricted(long orgId) {
        return GaeaConfigInterface.getInstance().getBooleanConfig("home", "custom_navi_restricted_" + orgId, false);
    }
}
