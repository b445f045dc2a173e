package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversations the session list last showed, by id, so that pages opened from it find them
 * without asking the IM library again.
 */
public final class ImCache {
    private static final int ALL_TYPES = 0xFF;
    private static final ImCache INSTANCE = new ImCache();

    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();

    private ImCache() {
    }

    public static ImCache getInstance() {
        return INSTANCE;
    }

    /** Replaces the cached entries of the given conversations with them. */
    public void refresh(List<Conversation> list) {
        if (list == null) {
            return;
        }
        for (Conversation conversation : list) {
            if (conversation != null && conversation.conversationId() != null) {
                conversations.put(conversation.conversationId(), conversation);
            }
        }
    }

    /** Fills the cache from the IM library's local conversations. */
    public void preload() {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                refresh(result);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, ALL_TYPES);
    }

    public Conversation get(String cid) {
        return cid == null ? null : conversations.get(cid);
    }

    public void reset() {
        conversations.clear();
    }
}
