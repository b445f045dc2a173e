package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Whether a message may still be acted on: it exists, is neither recalled nor deleted, and (when
 * a conversation is given) belongs to it.
 */
public final class MessageChecks {

    private MessageChecks() {
    }

    public static boolean check(Message message, Conversation conversation) {
        if (message == null || MessageUtils.isRecalled(message) || MessageUtils.isDeleted(message)) {
            return false;
        }
        return conversation == null || conversation.conversationId().equals(message.conversationId());
    }
}
