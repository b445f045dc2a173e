package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Remote switches of the chat page's layout, in the "chat" group; off without a stored value. */
public final class ChatLayoutSwitch {
    private ChatLayoutSwitch() {
    }

    /** The top menu (v2) reports its height to the page, which moves the list below it. */
    public static boolean isTopMenuV2Enabled() {
        return GaeaConfigInterface.getInstance().getBoolean("chat", "enable_top_menu_v2_android", false);
    }
}
