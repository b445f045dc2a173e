package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Marks messages that left an unusual path, so the IM log can tell how they were sent: the tag
 * is kept in the message's local extras under "send_tag".
 */
public final class MessageTagger {
    private MessageTagger() {
    }

    public static void tag(Message message, String tag) {
        if (message != null) {
            message.updateLocalExtension("send_tag", tag);
        }
    }

    /** Logs that a voice recording went past the longest allowed length. */
    public static void markExceeded() {
        AppLogger.warn("im", "MessageTagger", "voice recording exceeded the max duration");
    }
}
