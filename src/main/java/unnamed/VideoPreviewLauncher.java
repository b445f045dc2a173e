package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.video.VideoPreviewPlayUtil;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Previews the video of a chat message from a chat-record list in the player page.
 */
public final class VideoPreviewLauncher {

    private VideoPreviewLauncher() {
    }

    /** anchorMessage: the message the list was opened at, handed to the page. */
    public static void launch(Activity activity, Conversation conversation, Message message, Message anchorMessage) {
        if (message == null || !(message.messageContent() instanceof MessageContent.MediaContent)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("conversation_id", conversation == null ? message.conversationId() : conversation.conversationId());
        extras.putLong("message_id", message.messageId());
        if (anchorMessage != null) {
            extras.putLong("anchor_message_id", anchorMessage.messageId());
        }
        String url = ((MessageContent.MediaContent) message.messageContent()).url();
        VideoPreviewPlayUtil.playWithExtras(activity, url, null, null, null, extras);
    }
}
