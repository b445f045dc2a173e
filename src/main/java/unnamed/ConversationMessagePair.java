/*
 * The three references are fixed in the constructor and returned unchanged by the getters; nothing
 * checks them for null.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A message with the conversation it belongs to, and the page asking about it.
 */
public class ConversationMessagePair {
    /**
     * Holding the activity keeps it reachable for as long as the pair lives.
     */
    private final Activity activity;
    private final Conversation conversation;
    private final Message message;

    public ConversationMessagePair(Activity activity, Conversation conversation, Message message) {
        this.activity = activity;
        this.conversation = conversation;
        this.message = message;
    }

    public Activity getActivity() {
        return activity;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Message getMessage() {
        return message;
    }
}
