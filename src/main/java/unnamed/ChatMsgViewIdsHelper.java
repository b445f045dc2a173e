/*
 * Maps a message's content to a kind string by the class of that content.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** The kind of a message's content as partial replies name it ("text", "audio_transcript" ...). */
public final class ChatMsgViewIdsHelper {
    public static final String KIND_TEXT = "text";
    public static final String KIND_AUDIO = "audio_transcript";
    public static final String KIND_OTHER = "other";

    private ChatMsgViewIdsHelper() {
    }

    public static String getContentKind(Message message) {
        // A null message or null content matches no class and gives KIND_OTHER.
        MessageContent content = message == null ? null : message.messageContent();
        // Audio, plain or encrypted, is tested before text, so a content matching both counts as
        // audio.
        if (content instanceof MessageContent.AudioContent || content instanceof MessageContent.EncryptAudioContent) {
            return KIND_AUDIO;
        }
        if (content instanceof MessageContent.TextContent) {
            return KIND_TEXT;
        }
        return KIND_OTHER;
    }
}
