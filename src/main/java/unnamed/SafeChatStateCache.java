package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers per conversation whether it counts as a safe (consistently encrypted) chat, so the tag
 * strip need not work it out again for every row drawn.
 */
public final class SafeChatStateCache {
    private static final Map<String, Boolean> STATES = new ConcurrentHashMap<>();

    private SafeChatStateCache() {
    }

    /** The remembered state, or null when the conversation was not looked at yet. */
    public static Boolean get(Conversation conversation) {
        if (conversation == null || conversation.conversationId() == null) {
            return null;
        }
        return STATES.get(conversation.conversationId());
    }

    public static void put(Conversation conversation, Boolean safe) {
        if (conversation == null || conversation.conversationId() == null) {
            return;
        }
        if (safe == null) {
            STATES.remove(conversation.conversationId());
        } else {
            STATES.put(conversation.conversationId(), safe);
        }
    }
}
