package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * Where the quick replies under a received text (reply, emotion reply, text reply) are offered:
 * in a live chat page, not in the app's special conversations (file helper, notices) and not in a
 * secret chat.
 */
public final class QuickReplyPolicy {
    private QuickReplyPolicy() {
    }

    public static boolean isReplyEnabled(Activity activity, Conversation conversation) {
        return DensityUtils.isActivityActive(activity) && conversation != null
                && !ConversationUtils.isSpecialConversation(conversation)
                && !CryptionManager.getInstance().isEncrypted(conversation, true);
    }

    public static boolean isEmotionReplyEnabled(Activity activity, Conversation conversation) {
        return isReplyEnabled(activity, conversation);
    }

    public static boolean isTextReplyEnabled(Activity activity, Conversation conversation) {
        return isReplyEnabled(activity, conversation);
    }
}
