package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Handles messages outside their chat page: an arriving message is announced to the open pages
 * (a local broadcast), and a tap on a card or link message opens what it links to.
 */
public final class MessageHandler {
    public static final String ACTION_MESSAGE_HANDLED = "intent_action_im_message_handled";

    private MessageHandler() {
    }

    public static void handle(Message message) {
        if (message == null) {
            return;
        }
        Intent intent = new Intent(ACTION_MESSAGE_HANDLED);
        intent.putExtra("conversation_id", message.conversationId());
        intent.putExtra("message_id", message.messageId());
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    /** A tap on an interactive card: opens its "url" (or its link's address). */
    public static void handleClickInteraction(Message message) {
        openLink(linkOf(message));
    }

    public static void onLinkCardClicked(Message message) {
        openLink(linkOf(message));
    }

    private static String linkOf(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.LinkedContent) {
            return MessageLinkUtils.getLinkUrl((MessageContent.LinkedContent) content);
        }
        if (content instanceof MessageContent.InteractiveCardContent) {
            return ((MessageContent.InteractiveCardContent) content).extension().get("url");
        }
        return null;
    }

    private static void openLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        if (activity != null) {
            MainModuleInterface.getInstance().openUrl(activity, Uri.parse(url), null);
        }
    }
}
