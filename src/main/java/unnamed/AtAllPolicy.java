package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * How the "@all" entry of a group is offered: whether the at-all policy applies (a remote switch
 * of the "im" group, defaulting to what the caller passes) and whether the entry hides the member
 * count.
 */
public final class AtAllPolicy {
    private AtAllPolicy() {
    }

    public static boolean isEnabled(boolean defaultValue) {
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_at_all_policy_android", defaultValue);
    }

    /** Hides the count in the "@all" row; off without a stored value. */
    public static boolean hideAtAllCount(Conversation conversation) {
        return conversation != null
                && GaeaConfigInterface.getInstance().getBoolean("im", "hide_at_all_member_count_android", false);
    }
}
