package unnamed;

/**
 * Switches of the chat page's message features, each off unless turned on.
 */
public final class ConfigManager3 {
    private static final ConfigManager3 INSTANCE = new ConfigManager3();

    private ConfigManager3() {
    }

    public static ConfigManager3 getInstance() {
        return INSTANCE;
    }

    /** Copying parts of rich text messages. */
    public boolean isRichTextCopyEnabled() {
        return ChatFeatureSwitches.isConfigSwitchEnabled("im_rich_text_copy_android", false, false);
    }

    /** Showing cards drawn by the card engine. */
    public boolean isDurboEnabled() {
        return ChatFeatureSwitches.isConfigSwitchEnabled("im_durbo_card_android", false, false);
    }
}
