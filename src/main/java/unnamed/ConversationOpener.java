package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

/**
 * Shares content (described by the share arguments) into a conversation: to the chat on screen
 * when it is that conversation, else by opening the chat with the share arguments.
 */
public final class ConversationOpener {
    /** Sent (locally) to the chat on screen with the share arguments as extras. */
    public static final String ACTION_SHARE_IN_CURRENT = "com.alibaba.android.dingtalkim.action.SHARE_IN_CURRENT";

    private ConversationOpener() {
    }

    /**
     * True when the share needs no conversation: there is nothing to share, or no target. The
     * extras, if any, are not used by this check.
     */
    public static boolean handleShareArgs(Bundle shareArgs, String targetId, Bundle extras) {
        return shareArgs == null || shareArgs.isEmpty() || TextUtils.isEmpty(targetId);
    }

    /** Shares to the chat on screen when it shows the conversation; false when it does not. */
    public static boolean shareInCurrent(Activity activity, DingtalkConversation conversation, Bundle shareArgs) {
        String cid = cid(conversation);
        if (activity == null || cid == null || !cid.equals(ChatWindowState.getInstance().getCurrentId())) {
            return false;
        }
        Intent intent = new Intent(ACTION_SHARE_IN_CURRENT);
        intent.putExtra("conversation_id", cid);
        if (shareArgs != null) {
            intent.putExtras(shareArgs);
        }
        return LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** Opens the conversation's chat with the share arguments. */
    public static void shareToConversation(Activity activity, DingtalkConversation conversation, Bundle shareArgs) {
        String cid = cid(conversation);
        if (activity == null || cid == null) {
            return;
        }
        ChatOpener.openChatByCid(activity, cid, shareArgs);
    }

    private static String cid(DingtalkConversation display) {
        if (display == null) {
            return null;
        }
        Conversation conversation = display.mConversation;
        if (conversation != null) {
            return conversation.conversationId();
        }
        return display.mConversationMap == null ? null : display.mConversationMap.get("cid");
    }
}
