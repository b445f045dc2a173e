package unnamed;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;

import java.io.File;

/** Sends a document made from a rich-text message into the conversation, as a file. */
public final class DocumentSender {
    private DocumentSender() {
    }

    public static void send(ChatMessageSender sender, String content, Conversation conversation) {
        if (sender == null || conversation == null) {
            return;
        }
        File file = DocFileUtils.save(content, content, false);
        if (file != null) {
            sender.sendLocalFileThroughSpace(file.getAbsolutePath(), true, false, null);
        }
    }
}
