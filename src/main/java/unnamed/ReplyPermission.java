package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * Whether the user may reply in a conversation: not in the app's special conversations (file
 * helper, notices), nor in a secret chat.
 */
public final class ReplyPermission {
    private ReplyPermission() {
    }

    public static boolean canReply(Context context, Conversation conversation) {
        return conversation != null && !ConversationUtils.isSpecialConversation(conversation)
                && !CryptionManager.getInstance().isEncrypted(conversation, true);
    }
}
