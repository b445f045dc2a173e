package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * A hook on messages as the chat receives them: it may prepare a message before it is shown and
 * hears of a message loaded for an anchor jump. Every hook does nothing unless overridden; the
 * preprocess hooks return true when they consumed the message.
 */
public abstract class BaseMessageHandler {

    /** Called before a new message is shown; true when the handler consumed it. */
    public boolean preprocessMessage(Message message) {
        return false;
    }

    /** Called before an updated message is shown again; true when the handler consumed it. */
    public boolean preprocessMessageUpdate(Message message) {
        return false;
    }

    /** Called when a message looked up for a jump has been loaded. */
    public void onMessageLoaded(Message message) {
    }
}
