package unnamed;

/**
 * Decides which input menus a chat shows from the kind of chat and its page config.
 */
public final class MenuVisibilityFactory {

    private MenuVisibilityFactory() {
    }

    /**
     * Scheduled send is offered in group and one-to-one chats with people (not bots, not the chat
     * with oneself); silent send only in group chats. A page that hides or restricts its menus
     * shows neither; a chat that may not send video keeps scheduled send but not silent send.
     */
    public static MenuVisibility create(boolean groupChat, boolean singleChat, boolean botChat, boolean allowVideo,
                                        boolean selfChat, boolean restrictedMenu, boolean hiddenMenu) {
        if (restrictedMenu || hiddenMenu || botChat || selfChat) {
            return new MenuVisibility(false, false);
        }
        boolean timing = groupChat || singleChat;
        boolean mute = groupChat && allowVideo;
        return new MenuVisibility(timing, mute);
    }
}
