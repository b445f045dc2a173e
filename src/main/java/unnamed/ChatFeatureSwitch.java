package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches of the chat page's title bar (layout, title style, member count, divider,
 * icons, tag state helpers), in the "chat" group of the config lookup; off without a stored value.
 */
public final class ChatFeatureSwitch {
    private ChatFeatureSwitch() {
    }

    private static boolean on(String key) {
        return GaeaConfigInterface.getInstance().getBoolean("chat", key, false);
    }

    public static boolean enableTopLayoutV2() {
        return on("enable_top_layout_v2_android");
    }

    public static boolean enableNewTitleStyle() {
        return on("enable_new_title_style_android");
    }

    public static boolean enableMemberCount() {
        return on("enable_title_member_count_android");
    }

    public static boolean enableImmersiveChat() {
        return on("enable_immersive_chat_android");
    }

    public static boolean enableDividerOptimize() {
        return on("enable_top_divider_optimize_android");
    }

    public static boolean enableLightDivider() {
        return on("enable_top_light_divider_android");
    }

    public static boolean enableSubtitleWeight() {
        return on("enable_subtitle_weight_android");
    }

    public static boolean enableOutlinedIcons() {
        return on("enable_outlined_icons_android");
    }

    public static boolean enableTagStateIntercept() {
        return on("enable_tag_state_intercept_android");
    }

    public static boolean enableTagStateHelper() {
        return on("enable_tag_state_helper_android");
    }
}
