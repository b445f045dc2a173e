package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Describes a message for other modules: where it is, who sent it when, its kind and its text.
 */
public final class MessageMapper {

    private MessageMapper() {
    }

    public static MessageDescriptor map(Message message) {
        if (message == null) {
            return null;
        }
        MessageDescriptor descriptor = new MessageDescriptor();
        descriptor.conversationId = message.conversationId();
        descriptor.messageId = message.messageId();
        descriptor.senderId = message.senderId();
        descriptor.contentType = message.messageContent() == null ? 0 : message.messageContent().type();
        descriptor.createdAt = message.createdAt();
        descriptor.text = MessageTextHelper.getText(message);
        return descriptor;
    }
}
