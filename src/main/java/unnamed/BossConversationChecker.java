package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/** Tells conversations with the user's boss (set up by the organization), one-to-one or group. */
public final class BossConversationChecker {

    private BossConversationChecker() {
    }

    public static boolean isBossConversation(Conversation conversation) {
        return ConversationUtils.isBossConversation(conversation, false);
    }
}
