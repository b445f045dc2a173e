package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * Whether the AI reply entry is offered in a conversation: only in a real conversation, and only
 * while the "im" switch for AI reply is on (off unless a value was stored for it).
 */
public final class AIReplyConfig {

    private AIReplyConfig() {
    }

    public static boolean isAIReplyAvailable(Conversation conversation) {
        if (conversation == null || conversation.conversationId() == null) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_ai_reply_android", false);
    }
}
