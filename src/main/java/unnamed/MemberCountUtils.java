package unnamed;

import com.alibaba.wukong.im.Conversation;

/** The member count beside a group's title. */
public final class MemberCountUtils {
    private MemberCountUtils() {
    }

    /** Hidden when the group has no members counted yet. */
    public static boolean isHidden(Conversation conversation) {
        return conversation == null || conversation.totalMembers() <= 0;
    }
}
