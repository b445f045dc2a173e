package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.im.Message;

/**
 * Remote switches of the chat's emotion and member features (group "im"); each answers its default
 * unless a value is stored on the device.
 */
public final class EmotionSwitches {
    private EmotionSwitches() {
    }

    private static boolean isEnabled(String key, boolean defaultValue) {
        return GaeaConfigInterface.getInstance().getBoolean("im", key, defaultValue);
    }

    /** Whether members' custom badges are shown next to their names. */
    public static boolean isChatV2BossCustomMemberAvatarEnabled() {
        return isEnabled("chat_v2_boss_custom_member_avatar_android", false);
    }

    /** Whether emotions may be put on the message: not on system, recalled or placeholder ones. */
    public static boolean isEmotionAllowed(Message message) {
        if (message == null || !isEnabled("chat_emotion_reply_android", true)) {
            return false;
        }
        return !MessageUtils.isSystemMessage(message) && message.recallStatus() == 0
                && !MessageUtils.isPlaceholderMessage(message);
    }
}
