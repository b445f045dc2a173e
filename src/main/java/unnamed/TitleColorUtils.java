package unnamed;

import com.alibaba.wukong.im.Conversation;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Whether the chat's title takes the colour of the page's look (immersive theme). */
public final class TitleColorUtils {
    private TitleColorUtils() {
    }

    /** A remote switch ("chat" group); off without a stored value, and never without a chat. */
    public static boolean isTitleColorEnabled(Conversation conversation) {
        return conversation != null
                && GaeaConfigInterface.getInstance().getBoolean("chat", "enable_title_color_android", false);
    }
}
