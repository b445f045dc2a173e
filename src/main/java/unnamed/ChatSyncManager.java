/*
 * Refreshes each conversation the device lists. sync lists single and group chats through the IM
 * conversation service, then asks the service for each listed conversation again, one call per
 * conversation. Failures of those calls are only logged, by LogOnly. The syncing flag lets only
 * one listing run at a time and is cleared when the listing's success or failure callback ends, so
 * a new sync can start while earlier per-conversation calls are still running.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Brings the chats on this device up to date: every conversation in the list is asked for again
 * from the server. One sync runs at a time; a call while one runs is dropped.
 */
public final class ChatSyncManager {
    private static final String TAG = "ChatSyncManager";
    /** Single and group chats. */
    private static final int TYPE_MASK_ALL = 3;
    private static final ChatSyncManager INSTANCE = new ChatSyncManager();

    /**
     * Set only by the compare-and-set in sync, and cleared in both the success and failure
     * callbacks of the listing; onProgress leaves it as it is.
     */
    private final AtomicBoolean syncing = new AtomicBoolean(false);

    private ChatSyncManager() {
    }

    public static ChatSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        // The compare-and-set is atomic, so when two calls race only one sees false and goes on;
        // the other returns without listing.
        if (!syncing.compareAndSet(false, true)) {
            return;
        }
        final ConversationService service = IMEngine.getIMService(ConversationService.class);
        service.listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (conversation != null) {
                            // Null entries are skipped, and each request gets its own LogOnly, so
                            // the fetched conversation is not used here.
                            service.getConversation(new LogOnly(), conversation.conversationId(), true);
                        }
                    }
                }
                // Cleared once the per-conversation requests have been issued, not when they
                // complete.
                syncing.set(false);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.e(TAG, "list failed: ", code, " ", reason);
                syncing.set(false);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, TYPE_MASK_ALL);
    }

    /**
     * Callback for the per-conversation requests: it keeps no result and logs each failure under
     * the class tag.
     */
    private static final class LogOnly implements Callback<Conversation> {
        @Override
        public void onSuccess(Conversation result) {
        }

        @Override
        public void onException(String code, String reason) {
            Logger.e(TAG, "refresh failed: ", code, " ", reason);
        }

        @Override
        public void onProgress(Conversation data, int progress) {
        }
    }
}
