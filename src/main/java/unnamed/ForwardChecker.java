package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Whether a message of a conversation may be forwarded: never out of a burn-after-reading chat,
 * never a message not yet sent, else as the message itself allows.
 */
public final class ForwardChecker {

    private ForwardChecker() {
    }

    public static boolean canForward(Conversation conversation, Message message) {
        if (conversation == null || message == null) {
            return false;
        }
        if (ConversationUtils.isBurnChat(conversation)) {
            return false;
        }
        if (message.status() != Message.MessageStatus.SENT) {
            return false;
        }
        return MessageUtils.canForward(message);
    }
}
