/*
 * Answers feature questions for the chat and translation pages by reading one boolean switch per
 * method through the shared gate helper. Nothing is cached here, so each call reads the switch
 * config again and sees any value changed since the last call.
 */
package unnamed;

/**
 * Feature gates of the chat and translation pages, read as app switches: a value stored on the
 * device for the key, else off.
 */
public final class DeviceFeature {
    private DeviceFeature() {
    }

    /**
     * Every public check goes through here, so changing the fallback or the config source changes
     * all of them at once.
     */
    private static boolean gate(String key) {
        return AppContextHolder.getInstance().getSwitchConfig().getBoolean(key, false);
    }

    /**
     * Reads the key global_content_translation, which is not named after the method.
     */
    public static boolean isEnabled() {
        return gate("global_content_translation");
    }

    public static boolean isSupported() {
        return gate("device_feature");
    }

    public static boolean isFeatureGateSupported() {
        return gate("feature_gate");
    }

    public static boolean isGateOpen() {
        return gate("feature_gate_open");
    }

    public static boolean isLocalFeatureEnabled() {
        return gate("local_feature");
    }

    public static boolean isNewMsgPageSupported() {
        return gate("new_msg_page_supported");
    }

    /**
     * Read on its own: the default-on key is not combined here with the supported key, so both
     * must be checked where both matter.
     */
    public static boolean isNewMsgPageDefaultOn() {
        return gate("new_msg_page_default");
    }

    public static boolean isAutoTranslateSupported() {
        return gate("auto_translate");
    }

    public static boolean isConversationTranslationEnabled() {
        return gate("conversation_translation");
    }

    public static boolean isTranslateEnabled() {
        return gate("translate");
    }

    public static boolean isTranslateSyncEnabled() {
        return gate("translate_sync");
    }

    public static boolean isDefaultReceiveEnabled() {
        return gate("translate_default_receive");
    }

    public static boolean isCreateGroupV81Enabled() {
        return gate("create_group_v81");
    }

    public static boolean isCustomizeGroupViewEnabled() {
        return gate("customize_group_view");
    }

    public static boolean isRecommendChooserEnabled() {
        return gate("recommend_chooser");
    }

    public static boolean isRichTextOriginalEnabled() {
        return gate("rich_text_original");
    }

    public static boolean isStatusMinWidthEnabled() {
        return gate("status_min_width");
    }

    public static boolean supportsDisableIcon() {
        return gate("disable_icon");
    }
}
