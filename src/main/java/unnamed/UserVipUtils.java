/*
 * Reports whether the current user holds the paid membership; false when no membership service
 * instance is available.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;

/**
 * The current user's paid membership.
 */
public final class UserVipUtils {

    private UserVipUtils() {
    }

    public static boolean isVip() {
        DingVipInterface vip = DingVipInterface.getInstance();
        return vip != null && vip.isVip();
    }
}
