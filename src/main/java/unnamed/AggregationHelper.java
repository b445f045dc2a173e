package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Aggregated conversations in the session list: an aggregation chat gathers sub conversations
 * under one entry, and the entry shows the latest message and unread count it has.
 */
public final class AggregationHelper {
    private static final AggregationHelper INSTANCE = new AggregationHelper();

    private AggregationHelper() {
    }

    public static AggregationHelper getInstance() {
        return INSTANCE;
    }

    /** A conversation that gathers sub conversations under one entry. */
    public boolean isAggregationChat(Conversation conversation) {
        return SubConversationUtils.isAggregationConversation(conversation);
    }

    /** A conversation shown inside an aggregation entry. */
    public boolean isSubConversation(Conversation conversation) {
        return ConversationUtils.isAggregatedConversation(conversation);
    }

    /** The message the entry shows: the one given, else the conversation's own latest one. */
    public Message getLatestMessage(Conversation conversation, Message message) {
        if (message != null || conversation == null) {
            return message;
        }
        return conversation.latestMessage();
    }

    /** The unread count the entry shows; never negative. */
    public int getUnreadCount(Conversation conversation, int count) {
        if (conversation == null) {
            return 0;
        }
        return Math.max(count, 0);
    }
}
