package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

/**
 * Finds the one-to-one chat with a person among the chats held on this device.
 */
public final class ContactCidUtils {

    private ContactCidUtils() {
    }

    /**
     * The id of the chat with the user, or null when there is none here yet. The store answers
     * at once on the main thread, where the search pages ask; elsewhere the answer is null.
     */
    public static String getCid(final long uid) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (service == null) {
            return null;
        }
        final String[] found = new String[1];
        service.getLocalConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    if (!conversation.isGroupChat() && conversation.getPeerId() == uid) {
                        found[0] = conversation.conversationId();
                        return;
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, null);
        return found[0];
    }
}
