package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;

/**
 * Passes a typing notice on to the conversation it is about, whose change listeners are told
 * (the chat page shows "typing..." from there). A notice whose command is unknown is dropped.
 */
public final class TypingNotifier {
    private TypingNotifier() {
    }

    public static void onTyping(ConversationImpl conversation, Conversation.TypingCommand command, Conversation.TypingType type) {
        if (conversation == null || command == null) {
            return;
        }
        conversation.onTyping(command, type);
    }
}
