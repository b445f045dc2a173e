package unnamed;

import com.alibaba.wukong.im.Message;

/** Prepares voice messages for sending. */
public final class AudioMessageUtils {
    private AudioMessageUtils() {
    }

    /** Marks the voice message as played by its own sender, so it shows no unplayed dot. */
    public static void prepare(Message message) {
        if (message != null) {
            message.updateLocalExtension("audio_played", "1");
        }
    }
}
