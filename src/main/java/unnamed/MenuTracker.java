package unnamed;

/** Records clicks on the preview page's menus. */
public final class MenuTracker {
    private MenuTracker() {
    }

    public static void trackClick(String menu) {
        ControlTracker.getStatistics().ctrlClicked("Space_PreviewFile", "menu_click", menu);
    }
}
