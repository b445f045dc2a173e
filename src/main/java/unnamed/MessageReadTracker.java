package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Marks the messages a list shows as read by the current user: a received message that is on
 * screen and not read yet is read once. The user's own messages and messages of another user
 * (after an account switch) are left alone.
 */
public final class MessageReadTracker {
    private static final MessageReadTracker INSTANCE = new MessageReadTracker();

    private MessageReadTracker() {
    }

    public static MessageReadTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The message was shown to the user uid in the conversation with the given tag; the tag names
     * the conversation kind and does not change whether the message is read.
     */
    public void track(long currentUid, Message message, long conversationTag) {
        if (message == null || currentUid <= 0L || message.senderId() == currentUid) {
            return;
        }
        if (currentUid != AppContextHolder.getInstance().getCurrentUid()) {
            return;
        }
        if (!message.iHaveRead()) {
            message.read();
        }
    }
}
