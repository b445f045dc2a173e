package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The remote switch that opens burn-after-reading chats to everyone, in the "im" group of the
 * config lookup; off without a stored value.
 */
public final class BurnChatGate {
    public static final BurnChatGate instance = new BurnChatGate();

    private BurnChatGate() {
    }

    public boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_burn_chat_gate_android", false);
    }
}
