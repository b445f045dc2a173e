/*
 * Each method reads one boolean key of the "im" config group through a single helper, and every
 * key name ends in _android. The class keeps no copy, so every call reads the value current at
 * that moment.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches of the chat page's top bar, menus and input toolbar, in the "im" group of the
 * config lookup; off without a stored value.
 */
public final class ImFeatureSwitch {
    private ImFeatureSwitch() {
    }

    /**
     * Every public switch goes through here. A missing key answers false, so each feature stays
     * off until the "im" group stores true for its key.
     */
    private static boolean on(String key) {
        return GaeaConfigInterface.getInstance().getBoolean("im", key, false);
    }

    public static boolean isChatMenuNewStyleEnabled() {
        return on("enable_chat_menu_new_style_android");
    }

    public static boolean isRichInputToolbarBtnWithTextEnabled() {
        return on("enable_rich_input_toolbar_btn_with_text_android");
    }

    public static boolean enableEncryptTitleIcon() {
        return on("enable_encrypt_title_icon_android");
    }

    public static boolean enableImmersiveTop() {
        return on("enable_immersive_top_android");
    }

    public static boolean enableLifecycleBoundListener() {
        return on("enable_top_menu_lifecycle_listener_android");
    }

    public static boolean enablePcStateRelease() {
        return on("enable_pc_state_release_android");
    }

    public static boolean enableTopDividerStyle() {
        return on("enable_top_divider_style_android");
    }

    public static boolean enableTopMenuFold() {
        return on("enable_top_menu_fold_android");
    }
}
