package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

/**
 * What the user may do in a conversation from a message row: reply by text, by emotion, and
 * whether the reply bar shows at all (a conversation that is closed or where the user may not
 * speak shows none).
 */
public final class ConvPermissionUtils {
    private ConvPermissionUtils() {
    }

    public static boolean canShowReplyBar(Activity activity, Conversation conversation) {
        return activity != null && conversation != null && canReplyWithText(activity, conversation);
    }

    public static boolean canReplyWithText(Activity activity, Conversation conversation) {
        return conversation != null && ConversationHelper.canReplyInConversation(conversation);
    }

    public static boolean canReplyWithEmotion(Activity activity, Conversation conversation) {
        return canReplyWithText(activity, conversation);
    }
}
