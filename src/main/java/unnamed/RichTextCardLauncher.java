/*
 * Chooses the address to open for a rich-text card and hands it to the main module's openUrl, with
 * a bundle naming the conversation and message when those are given. Nothing opens without an
 * activity and a non-empty address.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Opens the page of a rich-text card from a chat-record list: its address, else the fallback one.
 */
public final class RichTextCardLauncher {

    private RichTextCardLauncher() {
    }

    public static void launch(Activity activity, String url, String fallbackUrl, Message message, Conversation conversation) {
        // Only the emptiness of url is checked, so any non-empty url is used even when a fallback
        // is given.
        String target = TextUtils.isEmpty(url) ? fallbackUrl : url;
        if (activity == null || TextUtils.isEmpty(target)) {
            return;
        }
        Bundle extras = new Bundle();
        if (conversation != null) {
            extras.putString("conversation_id", conversation.conversationId());
        }
        if (message != null) {
            extras.putLong("message_id", message.messageId());
        }
        MainModuleInterface.getInstance().openUrl(activity, Uri.parse(target), extras);
    }
}
