package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.menu.model.ReplyCfgModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Values of the AI summary, reply and voice-to-text features that the remote config hands out,
 * read from the "im" group of the config lookup. A missing value gives the caller's default, or
 * off; the reply settings are null until configured.
 */
public final class AiSummaryConfig {
    private static final String MODULE = "im";

    private AiSummaryConfig() {
    }

    private static GaeaConfigInterface config() {
        return GaeaConfigInterface.getInstance();
    }

    private static long readLong(String key, long defaultValue) {
        return BooleanUtils.parseLong(config().getString(MODULE, key, null), defaultValue);
    }

    /** The longest group name the summary may give a new group. */
    public static int getGroupNameMaxLength() {
        return BooleanUtils.parseInt(config().getString(MODULE, "group_name_max_length_android", null), 50);
    }

    /** The reply settings, or null when none are configured or they do not parse. */
    public static ReplyCfgModel getReplyConfig() {
        String json = config().getString(MODULE, "reply_cfg_android", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ReplyCfgModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Pictures of encrypted chats open only after the realm check. */
    public static boolean isRealmCheckEnabled() {
        return config().getBoolean(MODULE, "enable_encrypt_picture_realm_check_android", false);
    }

    /** Link cards offer the auto-summary setting. */
    public static boolean isAutoSummaryOn() {
        return config().getBoolean(MODULE, "enable_link_auto_summary_setting_android", false);
    }

    public static long promotionQueryInterval(long defaultValue) {
        return readLong("voice_polish_promotion_query_interval_android", defaultValue);
    }

    public static long getAsrTimeout(long defaultValue) {
        return readLong("voice_input_asr_timeout_android", defaultValue);
    }

    /** The initial state of the "auto summary of link cards" setting. */
    public static boolean getLinkReadingDefaultValue() {
        return config().getBoolean(MODULE, "link_card_auto_summary_default_android", false);
    }

    /** The initial state of the "auto summary of native messages" setting. */
    public static boolean getLinkAutoSummaryNativeMessageDefaultValue() {
        return config().getBoolean(MODULE, "link_card_auto_summary_native_message_default_android", false);
    }
}
