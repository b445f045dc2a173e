package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * A message shown in a chat-record list, with the message the list is anchored at (where the
 * page scrolls to when it opens).
 */
public class ChatListMessageModel {
    public final Message message;
    public final Message anchorMessage;

    public ChatListMessageModel(Message message, Message anchorMessage) {
        this.message = message;
        this.anchorMessage = anchorMessage;
    }
}
