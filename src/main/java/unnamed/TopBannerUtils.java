package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;

/** The banner a chat may show over its messages: the conversation keeps it in its "top_banner" extension. */
public final class TopBannerUtils {
    public static final String KEY_TOP_BANNER = "top_banner";

    private TopBannerUtils() {
    }

    public static boolean isBannerVisible(Conversation conversation) {
        return conversation != null && !TextUtils.isEmpty(conversation.extension(KEY_TOP_BANNER));
    }
}
