package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.base.model.MsgToDingParam;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.Conversation;

/**
 * Chat actions that leave the chat: opening a conversation at one message, turning a message into
 * a DING (a server call, which answers that the network is unavailable here), and whether the
 * DING kit is offered at all (a remote switch, off without a stored value).
 */
public final class ChatNavigator {
    private ChatNavigator() {
    }

    /**
     * Opens the chat scrolled to the message; highlight marks the message, fromSearch tells the
     * page that it was opened to show one message.
     */
    public static void openConversationAtMessage(Activity activity, String conversationId, long messageId,
                                                 boolean highlight, boolean fromSearch) {
        if (activity == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("conversation_id", conversationId);
        extras.putLong("message_id", messageId);
        extras.putBoolean("highlight_message", highlight);
        extras.putBoolean("from_search", fromSearch);
        ChatNavigator2.navigateToChat(activity, extras);
    }

    /** Sending a DING is a server call; without the server it answers on the main thread. */
    public static void sendDingFromMessage(Activity activity, MsgToDingParam param, final ApiCallback2<Void> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onException("-1", "network unavailable");
            }
        });
    }

    /**
     * Turns the message into a DING to the conversation's members; the server call fails here
     * without a network, which the user is told.
     */
    public static void convertToDing(final Activity activity, Conversation conversation, Message message,
            boolean fromThread) {
        if (activity == null || conversation == null || message == null) {
            return;
        }
        sendDingFromMessage(activity, new MsgToDingParam(), new ApiCallback2<Void>() {
            @Override
            public void onException(String code, String reason) {
                ToastUtils.show(activity, reason);
            }
        });
    }

    /** A remote switch of the "im" group; off without a stored value. */
    public static boolean isAvailable() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "im_dingkit_available", false);
    }

    /** The DING kit entrance of the session list: offered and switched on in the IM config. */
    public static boolean isDingKitEnabled() {
        return isAvailable() && ImFeatureSwitches.isImDingkitConfigEnabled();
    }

    /** The DING kit bar pinned over the session list; shown where the entrance is. */
    public static boolean isDingKitBarEnabled() {
        return isDingKitEnabled();
    }
}
