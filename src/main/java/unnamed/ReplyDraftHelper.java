package unnamed;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;

/**
 * Sends a text written to a file when the chat has no space of its own given: the file goes to
 * the space that the space module keeps for the conversation.
 */
public final class ReplyDraftHelper {

    private ReplyDraftHelper() {
    }

    public static void sendTextFile(ChatMessageSender sender, String path, Conversation conversation) {
        if (sender == null || path == null || conversation == null) {
            return;
        }
        sender.sendLocalFileThroughSpace(path, false, false, null);
    }
}
