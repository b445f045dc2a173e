package unnamed;

/** How a chat page is shown. */
public final class ChatPageMode {
    private ChatPageMode() {
    }

    /**
     * Whether the page is shown as a popup over another screen (a custom bottom sheet): its title
     * bar closes the popup instead of going back.
     */
    public static boolean isPopupMode(ChatMsgContext host) {
        ChatConfig config = host == null ? null : host.config;
        return config != null && (config.isCustomBottomSheet() || config.isBottomSheetModeCustom());
    }
}
