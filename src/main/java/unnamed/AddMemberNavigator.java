package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * Resolves a conversation id to its conversation before an add-member flow starts. The callback
 * gets null when the id is empty, the lookup fails or the activity has gone.
 */
public final class AddMemberNavigator {

    /** Told the conversation looked up, or null. */
    public interface ConversationCallback {
        void onConversation(Conversation conversation);
    }

    private AddMemberNavigator() {
    }

    public static void open(final Activity activity, String conversationId, final ConversationCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(conversationId)) {
            callback.onConversation(null);
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (activity.isFinishing()) {
                    return;
                }
                callback.onConversation(conversation);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.e("AddMemberNavigator", "getConversation failed, code = ", code, ", reason = ", reason);
                if (!activity.isFinishing()) {
                    callback.onConversation(null);
                }
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }
}
