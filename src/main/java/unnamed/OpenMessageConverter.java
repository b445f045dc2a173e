package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Turns the IM library's message into the message model the IM open services hand to extension
 * plug-ins.
 */
public final class OpenMessageConverter {

    private OpenMessageConverter() {
    }

    /** The open model of the message; null for no message. */
    public static com.alibaba.dingtalk.im.openservice.model.Message toOpenMessage(Message message) {
        if (message == null) {
            return null;
        }
        com.alibaba.dingtalk.im.openservice.model.Message open = new com.alibaba.dingtalk.im.openservice.model.Message();
        open.messageId = message.messageId();
        open.conversationId = message.conversationId();
        open.senderId = message.senderId();
        open.createdAt = message.createdAt();
        return open;
    }
}
