package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/** Reads conversation ids against the conversations the IM client holds. */
public final class ConversationIdUtils {
    /** The tag of a conversation that is a group of an org. */
    public static final long TAG_ORG_GROUP = 2L;

    private ConversationIdUtils() {
    }

    /** Whether the id names a group of an org (all staff or a department) known on this device. */
    public static boolean isOrgConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        Conversation conversation = service == null ? null : service.getConversationFromMemory(conversationId);
        return conversation != null && conversation.tag() == TAG_ORG_GROUP;
    }

    /** The conversation's id, or null for no conversation. */
    public static String getConversationId(Conversation conversation) {
        return conversation == null ? null : conversation.conversationId();
    }
}
