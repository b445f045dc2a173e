package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands chat messages on from outside the chat: an action to the chat page in front (a local
 * broadcast that the page listens to), and a message to the share page (opened by its route).
 */
public final class ChatMessageHelper {
    /** The local broadcast a chat page receives for an action on one of its messages. */
    public static final String ACTION_HANDLE_MESSAGE = "com.alibaba.android.dingtalkim.action.HANDLE_MESSAGE";
    private static final String ROUTE_SHARE_MESSAGE = "https://qr.app.example/page/share_message";

    private ChatMessageHelper() {
    }

    /** Tells the chat page in front to carry out the action on the message, with its arguments. */
    public static void handleMessage(Activity activity, Message message, String action, List<String> args) {
        if (activity == null || message == null) {
            return;
        }
        Intent intent = new Intent(ACTION_HANDLE_MESSAGE);
        if (message.conversation() != null) {
            intent.putExtra("conversation_id", message.conversation().conversationId());
        }
        intent.putExtra("message_id", message.messageId());
        intent.putExtra("action", action);
        if (args != null) {
            intent.putStringArrayListExtra("args", new ArrayList<>(args));
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** Opens the share page for the message, to the target kind, noting where the share started. */
    public static void shareMessage(Activity activity, Message message, int shareTarget, String shareSource,
                                    Map<String, String> extraInfo) {
        if (activity == null || message == null) {
            return;
        }
        Bundle options = new Bundle();
        options.putString("url", ROUTE_SHARE_MESSAGE);
        if (message.conversation() != null) {
            options.putString("conversation_id", message.conversation().conversationId());
        }
        options.putLong("message_id", message.messageId());
        options.putInt("share_target", shareTarget);
        options.putString("share_source", shareSource);
        if (extraInfo != null) {
            options.putSerializable("extra_info", new HashMap<>(extraInfo));
        }
        ChatNavigator2.openPage(activity, options);
    }
}
