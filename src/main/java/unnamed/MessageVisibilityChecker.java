package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Whether a message is shown in its chat: not hidden, shielded or deleted, and (when a
 * conversation is given) one of that chat's.
 */
public final class MessageVisibilityChecker {

    private MessageVisibilityChecker() {
    }

    public static boolean isVisible(Message message, Conversation conversation) {
        if (message == null || MessageUtils.isHiddenMessage(message) || MessageUtils.isShielded(message)
                || MessageUtils.isDeleted(message)) {
            return false;
        }
        return conversation == null || conversation.conversationId().equals(message.conversationId());
    }
}
