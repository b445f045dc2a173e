package unnamed;

import android.text.TextUtils;

/**
 * Limits of the custom tab bar: how many tabs it holds, and which app ids can be placed.
 */
public final class NaviLimits {

    /** Tabs the bar shows, the fixed first tabs included. */
    public static final int MAX_TAB_COUNT = 5;

    private NaviLimits() {
    }

    public static int getMaxTabCount() {
        return MAX_TAB_COUNT;
    }

    /** An empty id, or one of the tabs that never move, cannot be placed. */
    public static boolean isInvalidAppId(String appId) {
        return TextUtils.isEmpty(appId) || CustomFernNaviHelper.excludedAppIds.contains(appId);
    }
}
