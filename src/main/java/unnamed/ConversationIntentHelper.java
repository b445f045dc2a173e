package unnamed;

import android.content.Intent;

import com.alibaba.wukong.im.Conversation;

/**
 * Puts a conversation into the intent of a page that shows it.
 */
public final class ConversationIntentHelper {

    private ConversationIntentHelper() {
    }

    /** Adds "conversation_id" and the conversation itself ("conversation"); a null one adds nothing. */
    public static void putConversation(Intent intent, Conversation conversation) {
        if (intent == null || conversation == null) {
            return;
        }
        intent.putExtra("conversation_id", conversation.conversationId());
        intent.putExtra("conversation", conversation);
    }
}
