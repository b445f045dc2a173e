/*
 * Clears a group conversation's unread count: it asks the IM engine's conversation service for the
 * conversation by its id as a string, then resets the count in the success callback. Failures are
 * only logged.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * Marks every message of a group conversation (by its numeric id) read.
 */
public final class ReadMarker {
    public static final ReadMarker instance = new ReadMarker();

    private ReadMarker() {
    }

    public void markRead(long conversationId) {
        // Ids of zero or below return at once, with no lookup and no log line.
        if (conversationId <= 0) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // The service may answer with no conversation, and then nothing is reset.
                if (conversation != null) {
                    conversation.resetUnreadCount();
                }
            }

            @Override
            public void onException(String code, String reason) {
                Logger.warn("ReadMarker", "markRead ", conversationId, " failed: ", code, " ", reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, String.valueOf(conversationId));
    }
}
