package unnamed;

import com.alibaba.wukong.im.Conversation;

/** Holds the conversation a sender works on; it may be replaced while the sender lives. */
public class ConversationHolder {
    private volatile Conversation conversation;

    public ConversationHolder(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
