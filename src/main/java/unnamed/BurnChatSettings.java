package unnamed;

/**
 * The signed-in user's state for burn-after-reading chats, kept on this device.
 */
public final class BurnChatSettings {
    private static final String KEY_ACCOUNT_READY = "im_burn_chat_account_ready";
    private static final String KEY_GUIDE_SHOWN = "im_burn_chat_guide_shown";

    private BurnChatSettings() {
    }

    /** Whether the account may use burn-after-reading chats, and whether its guide may show. */
    public static final class BurnChatGate {
        private BurnChatGate() {
        }

        /** Ready when the remote switch opens the feature to everyone or the account was set up for it. */
        public static boolean isReady() {
            return unnamed.BurnChatGate.instance.isEnabled() || PreferenceUtils2.getUserBoolean(KEY_ACCOUNT_READY);
        }

        /** The guide may show until the user has seen it. */
        public static boolean isGuideAvailable() {
            return !PreferenceUtils2.getUserBoolean(KEY_GUIDE_SHOWN);
        }
    }
}
