package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.ReplyInfoHost;

/**
 * Recognizes replies: a reply message, or a content (text, rich text, image or emotion) that
 * carries the message it quotes as reply info.
 */
public final class EmotionReplyChecker {
    private EmotionReplyChecker() {
    }

    /** The content quotes a message through its reply info. */
    public static boolean hasReplyInfo(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        return content instanceof ReplyInfoHost && ((ReplyInfoHost) content).getReplyInfo() != null;
    }

    public static boolean isReplyHost(Message message) {
        return hasReplyInfo(message);
    }

    public static boolean isReplyMessage(Message message) {
        return message != null
                && (message.messageContent() instanceof MessageContent.ReplyMessageContent || hasReplyInfo(message));
    }

    public static boolean isSupportedReply(Message message) {
        return isReplyMessage(message);
    }

    public static boolean check(Message message) {
        return isReplyMessage(message);
    }

    /** An image or emotion sent as a reply to another message. */
    public static boolean isEmotionReply(Message message) {
        return hasReplyInfo(message) && message.messageContent() instanceof MessageContent.ImageContent;
    }
}
