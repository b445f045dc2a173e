package unnamed;

/**
 * Switches of the chat page's card rows. Each is read from the IM config (which answers a value
 * stored on the device first) and falls back to the default given here.
 */
public final class CardFeatureSwitches {

    private CardFeatureSwitches() {
    }

    private static boolean isEnabled(String key, boolean defaultValue) {
        return ChatFeatureSwitches.getImGaeaConfigSwitch(key, defaultValue, false);
    }

    /** Whether the texts of a card can be selected with a long press. */
    public static boolean isCardTextSelectEnabled() {
        return isEnabled("enable_chat_v2_card_text_select", false);
    }

    /** Whether a received a2ui card is drawn on the bubble background. */
    public static boolean enableA2uiCardReceiverBg() {
        return isEnabled("enable_chat_v2_a2ui_card_receiver_bg", true);
    }

    /** Whether a card's width may follow its content in the chat list. */
    public static boolean isCardWidthAdaptiveInRvEnabled() {
        return isEnabled("enable_chat_v2_card_width_adaptive", true);
    }

    /** Whether tapping the quote of a card reply scrolls to the quoted message. */
    public static boolean isLocateSourceEnabled() {
        return isEnabled("enable_chat_v2_card_locate_source", true);
    }

    /** Whether a card binds to a sender whose profile names an organization. */
    public static boolean isOrgProfileBindEnabled() {
        return isEnabled("enable_chat_v2_card_org_profile_bind", false);
    }

    /** Whether a double tap on a card opens it zoomed. */
    public static boolean isCardDoubleTapZoomEnabled() {
        return isEnabled("enable_chat_v2_card_double_tap_zoom", false);
    }

    /** Whether cards on the thread pages take the thread pages' widths. */
    public static boolean isCardWidthFitInThreadEnabled() {
        return isEnabled("enable_chat_v2_card_width_fit_thread", true);
    }
}
