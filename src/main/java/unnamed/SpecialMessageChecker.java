package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Tells apart messages and conversations that need other handling than plain chat: encrypted
 * messages, messages the system wrote, and chats with robots or agents (where the safe-chat
 * marks do not apply).
 */
public final class SpecialMessageChecker extends MessageChecker {
    private static final SpecialMessageChecker INSTANCE = new SpecialMessageChecker();

    private SpecialMessageChecker() {
    }

    public static SpecialMessageChecker getInstance() {
        return INSTANCE;
    }

    public boolean isEncrypted(Message message) {
        return message != null && message.messageType() == Message.MessageType.ENCRYPT;
    }

    public boolean isSpecial(Message message) {
        return isSpecialMessage(message);
    }

    public boolean isSpecialConversation(Conversation conversation) {
        return ConversationUtils.isRobotConversation(conversation) || ConversationUtils.isAgentConversation(conversation);
    }

    /** A message the system wrote (tips and notices) rather than a person. */
    public static boolean isSpecialMessage(Message message) {
        return message != null && message.creatorType() == Message.CreatorType.SYSTEM;
    }

    /** A message that can be acted on: it has content and was not recalled. */
    public static boolean check(Message message) {
        return message != null && message.messageContent() != null && message.recallStatus() == 0;
    }

    /** An encrypted message this device could not open, shown as a notice instead of its text. */
    public static boolean needsEncryptNotice(Message message) {
        return INSTANCE.isEncrypted(message) && !message.isDecrypted();
    }

    /** A message under the data-leak check (being reviewed or blocked). */
    public static boolean isExcluded(Message message) {
        return MessageUtils.isRestricted(message);
    }

    /** A message the data-leak check blocked, so its text may be withheld. */
    public static boolean isAllowed(Message message) {
        return MessageUtils.getDlpStatus(message) > 1;
    }

    /** A message exempted from the data-leak check. */
    public static boolean isTrusted(Message message) {
        return MessageUtils.isExempt(message);
    }
}
