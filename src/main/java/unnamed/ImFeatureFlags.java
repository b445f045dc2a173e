package unnamed;

/**
 * Remote switches of the chat page's cards and text menus; with no value stored they are off.
 */
public final class ImFeatureFlags {

    private ImFeatureFlags() {
    }

    /** Whether an agent's interactive card shows the message it replies to. */
    public static boolean isAgentCardReplyQuoteEnabled() {
        return FeatureSwitch2.getGaeaBoolConfig("enable_agent_card_reply_quote_android", false, false);
    }

    /** Whether the long-press menu of text messages is switched off. */
    public static boolean isTextMenuDisabled() {
        return FeatureSwitch2.getGaeaBoolConfig("disable_text_menu_android", false, false);
    }
}
