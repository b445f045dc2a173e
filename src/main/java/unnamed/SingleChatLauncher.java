package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

/**
 * Opens the one-to-one chat with a user (by user id), or with the chat's numeric id when the
 * user id is not a number.
 */
public final class SingleChatLauncher {

    private SingleChatLauncher() {
    }

    public static void launch(Activity activity, String userId, long chatId, Bundle extras) {
        if (activity == null) {
            return;
        }
        String conversationId = null;
        if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
            conversationId = ConversationUtils.getSingleConversationId(
                    UserEngineInterface.getInstance().getCurrentUid(), Long.parseLong(userId));
        } else if (chatId > 0) {
            conversationId = String.valueOf(chatId);
        }
        if (conversationId == null) {
            return;
        }
        Bundle params = extras == null ? new Bundle() : new Bundle(extras);
        params.putString("conversation_id", conversationId);
        ChatNavigator2.navigateToChat(activity, params);
    }
}
