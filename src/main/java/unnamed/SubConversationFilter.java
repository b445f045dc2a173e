package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * Decides whether a sub conversation is kept out of conversation lists.
 */
public interface SubConversationFilter {
    boolean shouldFilter(Conversation conversation);
}
