package unnamed;

/**
 * Which of the full-screen input's menus (scheduled send, silent send) a chat shows.
 */
public final class MenuVisibility {

    private final boolean timingMenu;
    private final boolean muteMenu;

    public MenuVisibility(boolean timingMenu, boolean muteMenu) {
        this.timingMenu = timingMenu;
        this.muteMenu = muteMenu;
    }

    public boolean canShowTimingMenu() {
        return timingMenu;
    }

    public boolean canShowMuteMenu() {
        return muteMenu;
    }
}
