package unnamed;

import com.alibaba.wukong.im.Conversation;

/** Rules that follow from a conversation's type. */
public final class ConversationTypeUtil {
    private ConversationTypeUtil() {
    }

    /** Only group conversations can hold threads. */
    public static boolean supportsThread(Conversation conversation) {
        return ChatConversationUtils.isGroupChat(conversation);
    }
}
