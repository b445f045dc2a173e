package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Which messages the session list shows folded: in a muted group the list only counts the new
 * messages, so the summary names the sender of the last one.
 */
public final class MessageFilter {

    private MessageFilter() {
    }

    public static boolean shouldHide(Conversation conversation, Message message) {
        return message != null && ConversationUtils.isGroupConversation(conversation)
                && !conversation.isNotificationEnabled();
    }
}
