package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks messages for replies and for open encryption (content the IM library carries encrypted),
 * and remembers which conversations have shown open-encrypted messages: those conversations take
 * the send paths made for them (the conversation checks answer true). clear forgets them, as on
 * logout.
 */
public final class ReplyMessageChecker {
    private static final ReplyMessageChecker INSTANCE = new ReplyMessageChecker();

    private final Set<String> openEncryptConversations = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private ReplyMessageChecker() {
    }

    public static ReplyMessageChecker getInstance() {
        return INSTANCE;
    }

    public static void clear() {
        INSTANCE.openEncryptConversations.clear();
    }

    /** True for a message whose content is a reply to another message. */
    public boolean isReply(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.ReplyMessageContent;
    }

    /** True for a reply whose quoted message is at hand. */
    public boolean check(Message message) {
        return isReply(message)
                && ((MessageContent.ReplyMessageContent) message.messageContent()).getSourceMessage() != null;
    }

    /** True for an open-encrypted message; its conversation is remembered as such. */
    public boolean isOpenEncryptMessage(Message message) {
        if (message == null || message.messageType() != Message.MessageType.ENCRYPT) {
            return false;
        }
        if (message.conversationId() != null) {
            openEncryptConversations.add(message.conversationId());
        }
        return true;
    }

    public boolean isEncrypted(Message message) {
        return isOpenEncryptMessage(message);
    }

    /** True for an open-encrypted message not decrypted yet, whose text cannot be shown. */
    public boolean isHidden(Message message) {
        return isOpenEncryptMessage(message) && !message.isDecrypted();
    }

    /** True for a conversation that has shown open-encrypted messages. */
    public boolean matches(Conversation conversation) {
        return conversation != null && conversation.conversationId() != null
                && openEncryptConversations.contains(conversation.conversationId());
    }

    public boolean isSendConfigEnabled(Conversation conversation) {
        return matches(conversation);
    }

    public boolean isSupported(Conversation conversation) {
        return matches(conversation);
    }

    public boolean isReplyBefore(Conversation conversation) {
        return matches(conversation);
    }
}
