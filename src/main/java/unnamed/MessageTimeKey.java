package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * The position a chat-record page opens at: the message shown and the message whose send time
 * the list is anchored to.
 */
public class MessageTimeKey {
    public final Message message;
    public final Message anchorMessage;

    public MessageTimeKey(Message message, Message anchorMessage) {
        this.message = message;
        this.anchorMessage = anchorMessage;
    }
}
