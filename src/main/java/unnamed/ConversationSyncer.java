/*
 * Asks the IM library's conversation service again for each given conversation so its data is
 * refreshed. The calls are fired one after another without waiting, the answers are ignored, and a
 * failure is only logged, so it never stops the others.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

/**
 * Brings the given conversations up to date: each is asked for again from the server; failures
 * are logged.
 */
public class ConversationSyncer {
    private static final String TAG = "ConversationSyncer";

    public void sync(List<Conversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        // The service is looked up once and reused for the whole batch.
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        for (final Conversation conversation : conversations) {
            if (conversation == null) {
                continue;
            }
            // The success result is discarded; callers see no outcome from sync.
            service.getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation result) {
                }

                @Override
                public void onException(String code, String reason) {
                    // The conversation captured from the loop names the failed entry in the log.
                    Logger.e(TAG, "sync failed: ", conversation.conversationId(), " ", code, " ", reason);
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                }
            }, conversation.conversationId(), true);
        }
    }
}
