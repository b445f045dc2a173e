package unnamed;

/**
 * Features a chat page turns on through its page config.
 */
public final class ChatPageFeatures {

    private ChatPageFeatures() {
    }

    /**
     * Whether the page watches the input for "@" to open the member picker: pages without a config
     * do, others as their config allows @.
     */
    public static boolean isAtWatcherEnabled(ChatConfig pageConfig) {
        return pageConfig == null || pageConfig.isEnableAt();
    }
}
