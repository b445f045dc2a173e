package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Whether the current user has put an emotion on a message: the message's local extras record it
 * (key "self_emotion", "1" when set).
 */
public final class SelfEmotionHelper {
    public static final String KEY_SELF_EMOTION = "self_emotion";

    private SelfEmotionHelper() {
    }

    public static boolean hasSelfEmotion(Message message) {
        return message != null && "1".equals(message.localExtras(KEY_SELF_EMOTION));
    }
}
