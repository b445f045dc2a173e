package unnamed;

import com.alibaba.wukong.im.Message;

/** Per-message marks kept on this device with the message (its local extension values). */
public final class MessageFlags {
    private static final String KEY_VOICE_PLAYED = "voice_played";

    private MessageFlags() {
    }

    /** Whether the voice message was played on this device. */
    public static boolean isVoicePlayed(Message message) {
        return message != null && "1".equals(message.localExtras(KEY_VOICE_PLAYED));
    }

    public static void markVoicePlayed(Message message) {
        if (message != null && !isVoicePlayed(message)) {
            message.updateLocalExtension(KEY_VOICE_PLAYED, "1");
        }
    }
}
