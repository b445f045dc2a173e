package unnamed;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * The read/received state shown beside a message: its icon and the texts for the received count and
 * for one person's clicked state. Subclasses supply the texts.
 */
public abstract class BaseMessageStatus {

    protected final Message message;

    public BaseMessageStatus(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public Context getContext() {
        return AppContextHolder.getAppContext();
    }

    /** Whether the message lies in a group conversation (false when it has none). */
    public boolean isGroupChat() {
        Conversation conversation = message != null ? message.conversation() : null;
        return conversation != null && conversation.isGroupChat();
    }

    public abstract int getIconRes();

    public abstract String getReceivedStatusText(int clickCount);

    public abstract String getClickedStatusText(boolean clicked);
}
