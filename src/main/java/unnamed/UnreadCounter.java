package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

/**
 * Clears the unread counts of an organisation's conversations.
 */
public final class UnreadCounter {
    private static final int ALL_TYPES = 3;
    private static final int MAX_COUNT = 1000;

    private UnreadCounter() {
    }

    public static void clearUnread(final long orgId) {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations == null) {
                    return;
                }
                for (Conversation conversation : conversations) {
                    if (conversation.unreadMessageCount() > 0 && ConversationUtils.getOrgId(conversation) == orgId) {
                        conversation.resetUnreadCount();
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
                Logger.warn("UnreadCounter", "clearUnread ", orgId, " failed: ", code, " ", reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, MAX_COUNT, ALL_TYPES);
    }
}
