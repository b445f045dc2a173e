package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The chat page optimization switch, in the "im" group of the config lookup; off without a stored
 * value.
 */
public final class ChatSwitches {
    private ChatSwitches() {
    }

    public static boolean isOptEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_chat_opt_android", false);
    }
}
