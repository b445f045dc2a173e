/*
 * Looks up a conversation by id and answers on the caller's callback with the creation time of its
 * latest message. A missing conversation or latest message yields 0, and lookup errors pass
 * through unchanged.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

/**
 * The time of a conversation's latest message (0 when it has none).
 */
public final class ConversationTimeManager {
    private static final ConversationTimeManager INSTANCE = new ConversationTimeManager();

    private ConversationTimeManager() {
    }

    public static ConversationTimeManager getInstance() {
        return INSTANCE;
    }

    public void queryLastTime(String conversationId, final Callback<Long> callback) {
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation is treated like one without messages, so the lookup never
                // fails on it.
                Message latest = conversation == null ? null : conversation.latestMessage();
                CallbackUtils.onSuccess(callback, latest == null ? 0L : latest.createdAt());
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            // Partial results are dropped; the caller hears only the final time or the error.
            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }
}
