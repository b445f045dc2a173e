package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * Sub conversations: conversations that live under another one (an entrance conversation
 * aggregates them). A filter set by the IM module hides some of them from lists.
 */
public final class SubConversationUtils {
    private static volatile SubConversationFilter filter;

    private SubConversationUtils() {
    }

    public static void setSubConversationFilter(SubConversationFilter subConversationFilter) {
        filter = subConversationFilter;
    }

    /** Whether the filter set by the IM module hides the sub conversation. */
    public static boolean isFiltered(Conversation conversation) {
        SubConversationFilter current = filter;
        return current != null && isSubConversation(conversation) && current.shouldFilter(conversation);
    }

    public static boolean isSubConversation(Conversation conversation) {
        return ConversationUtils.isSecondaryConversation(conversation);
    }

    /** A conversation that gathers sub conversations under it. */
    public static boolean isAggregationConversation(Conversation conversation) {
        return conversation != null && !isSubConversation(conversation)
                && !TextUtils.isEmpty(conversation.getEntranceCid())
                && conversation.getEntranceCid().equals(conversation.conversationId());
    }
}
