package unnamed;

import com.alibaba.wukong.im.ConvThreadObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

/**
 * Turns a thread reply that quotes the thread's root into a plain text message for the thread's
 * detail page, where the quote would only repeat the root shown above it.
 */
public final class ThreadMsgHelper {
    private ThreadMsgHelper() {
    }

    /** Whether the message is a reply quoting the root of its thread. */
    public static boolean isTransformable(Message message) {
        return quotesThreadRoot(message);
    }

    static boolean quotesThreadRoot(Message message) {
        if (message == null || !(message.messageContent() instanceof MessageContent.ReplyMessageContent)) {
            return false;
        }
        ConvThreadObject thread = message.getConvThread();
        Message root = thread == null ? null : thread.getRootMsg();
        Message source = ((MessageContent.ReplyMessageContent) message.messageContent()).getSourceMessage();
        return root != null && source != null && root.messageId() == source.messageId();
    }

    /**
     * The reply's own text as a text message; the message itself when it is not a reply or no
     * message builder is at hand. The thread the page shows (threadInfo) is not needed for it.
     */
    public static Message toThreadMessage(Message message, Object threadInfo) {
        if (!(message.messageContent() instanceof MessageContent.ReplyMessageContent)) {
            return message;
        }
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        if (builder == null) {
            return message;
        }
        String text = ((MessageContent.ReplyMessageContent) message.messageContent()).getReplyText();
        Message textMessage = builder.buildTextMessage(text == null ? "" : text);
        return textMessage == null ? message : textMessage;
    }
}
