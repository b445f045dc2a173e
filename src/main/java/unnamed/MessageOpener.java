package unnamed;

import android.content.Context;

import com.alibaba.wukong.im.Message;

/**
 * Opens a message where it was sent: its chat, scrolled to it.
 */
public final class MessageOpener {

    private MessageOpener() {
    }

    public static void open(Context context, Message message) {
        if (context == null || message == null) {
            return;
        }
        ChatNavigator2.openChatAtMessage(context, message.conversationId(), message.messageId(), null);
    }
}
