package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * What the chat list's rows may offer for a message: a reply, a +1, or whether the message is
 * hidden from the user.
 */
public final class MessageStateChecker {
    private MessageStateChecker() {
    }

    /** A message shielded for the user is shown as hidden. */
    public static boolean isHidden(Message message, ChatMsgContext context) {
        return message != null && message.shieldStatus() != 0;
    }

    /**
     * No reply to a message that was not sent, was recalled or is hidden, nor in a secret chat.
     */
    public static boolean isReplyProhibited(Message message, ChatMsgContext context) {
        if (message == null || message.status() != Message.MessageStatus.SENT) {
            return true;
        }
        if (message.recallStatus() != 0 || isHidden(message, context)) {
            return true;
        }
        return context != null && context.config != null && context.config.isSecretChat();
    }

    /** A +1 repeats the message, so it is offered where a reply is. */
    public static boolean isPlusOneDisabled(Message message, ChatMsgContext context) {
        return isReplyProhibited(message, context);
    }
}
