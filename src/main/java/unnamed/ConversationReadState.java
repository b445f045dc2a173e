package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;

/**
 * How far the user has read a conversation when a page of it opens: its unread count and the
 * time of its latest message, taken from the conversation in memory (zero when it is not there).
 */
public final class ConversationReadState implements Serializable {
    public final String conversationId;
    public final int unreadCount;
    public final long latestMessageTime;

    private ConversationReadState(String conversationId, int unreadCount, long latestMessageTime) {
        this.conversationId = conversationId;
        this.unreadCount = unreadCount;
        this.latestMessageTime = latestMessageTime;
    }

    public static ConversationReadState of(String conversationId) {
        Conversation conversation = conversationId == null ? null
                : IMEngine.getIMService(ConversationService.class).getConversationFromMemory(conversationId);
        if (conversation == null) {
            return new ConversationReadState(conversationId, 0, 0L);
        }
        Message latest = conversation.latestMessage();
        return new ConversationReadState(conversationId, conversation.unreadMessageCount(), latest == null ? 0L : latest.createdAt());
    }
}
