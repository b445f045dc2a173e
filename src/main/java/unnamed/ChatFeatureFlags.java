package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches of the chat input (input enhancement, rich editing) and of the chat feature
 * gate, in the "im" group of the config lookup; off without a stored value.
 */
public final class ChatFeatureFlags {
    private ChatFeatureFlags() {
    }

    private static boolean on(String key) {
        return GaeaConfigInterface.getInstance().getBoolean("im", key, false);
    }

    public static boolean isEnabled() {
        return on("enable_chat_feature_gate_android");
    }

    public static boolean isInputEnhanceEnabled() {
        return on("enable_chat_input_enhance_android");
    }

    public static boolean isRichEditEnabled() {
        return on("enable_chat_rich_edit_android");
    }
}
