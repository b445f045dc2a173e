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

    /**
     * Opens the content of the message (a file, a picture ...) through the chat page in front,
     * from the view that was tapped; args and extras go along with the open action.
     */
    public static void openMessage(Activity activity, android.view.View from, Message message, List<String> args,
                                   Map<String, String> extras) {
        handleMessage(activity, message, "open", args);
    }

    /**
     * Opens the picture a reply quotes (from its thumbnail view): the quoted picture's address, or
     * the source message's own picture when the quote has none.
     */
    public static void openImage(Activity activity, Message replyMessage, Message sourceMessage,
                                 ImageQuoteInfoBuilder.ImageQuoteInfo imageInfo, android.view.View from) {
        if (activity == null || sourceMessage == null || !MessageUtils.isSafeToOpen(sourceMessage)) {
            return;
        }
        String url = imageInfo == null ? null : imageInfo.url;
        if (url == null && sourceMessage.messageContent() instanceof com.alibaba.wukong.im.MessageContent.MediaContent) {
            url = ((com.alibaba.wukong.im.MessageContent.MediaContent) sourceMessage.messageContent()).url();
        }
        ReplyNavigator.onImageClick(activity, url, replyMessage, from != null);
    }

    /** Opens the video a reply quotes in the player. */
    public static void openVideo(Activity activity, Message replyMessage, Message sourceMessage, android.view.View from) {
        if (activity == null || sourceMessage == null) {
            return;
        }
        VideoClickHandler.handleClick(activity, sourceMessage.conversationId(), sourceMessage, null);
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
