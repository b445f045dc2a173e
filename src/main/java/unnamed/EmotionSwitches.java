package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.im.Message;

import java.util.Collections;

/**
 * Remote switches of the chat's emotion and member features (group "im"); each answers its default
 * unless a value is stored on the device.
 */
public final class EmotionSwitches {
    /** The local mark of a message whose last edit was not sent. */
    private static final String KEY_FAILED_EDIT = "edit_failed";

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

    /** Whether the message's last edit was not sent (its text is kept as the edit draft). */
    public static boolean hasFailedEdit(Message message) {
        return message != null && "1".equals(message.localExtras(KEY_FAILED_EDIT));
    }

    public static void markFailedEdit(Message message) {
        if (message != null) {
            message.updateLocalExtrasByKeys(Collections.singletonMap(KEY_FAILED_EDIT, "1"));
        }
    }

    public static void clearFailedEdit(Message message) {
        if (message != null) {
            message.updateLocalExtrasByKeys(Collections.<String, String>singletonMap(KEY_FAILED_EDIT, null));
        }
    }

    /** An edit goes on from the message's unsent draft. */
    public static void onEditDraftUsed(Context context, Message message) {
        Logger.i("EmotionSwitches", "edit draft used mid=" + (message == null ? 0L : message.messageId()));
    }
}
