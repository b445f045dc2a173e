package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Whether chats offer emotions (stickers and emotion images): a remote switch of the "im" group.
 * Emotions are part of the standard chat, so they are on unless a stored value turns them off.
 */
public final class EmotionUtils {
    private EmotionUtils() {
    }

    public static boolean isEmotionEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_emotion_android", true);
    }
}
