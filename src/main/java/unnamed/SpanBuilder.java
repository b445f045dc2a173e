package unnamed;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;

/**
 * What decides the marks appended to a name.
 */
public final class SpanBuilder {
    private SpanBuilder() {
    }

    /**
     * Whether the user holds the membership benefit: the signed-in user's own benefits, another
     * user's valid membership.
     */
    public static boolean hasBenefit(DingtalkVipBenefit benefit, UserProfileObject user) {
        if (user == null) {
            return false;
        }
        UserProfileObject self = UserEngineInterface.getInstance().getCurrentUserProfile();
        if (self != null && self.uid == user.uid) {
            return DingVipInterface.getInstance().hasBenefit(benefit);
        }
        return DingVipInterface.getInstance().isValidMember(user.dingMemberObject);
    }
}
