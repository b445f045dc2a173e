/*
 * Sends the album picker's smart album usage events to the ControlTracker singleton, all under the
 * page name PAGE. The entry and the guide being shown go through exposureManual with no extra
 * data, and the four clicks go through ctrlClicked. The methods share no state, so they can be
 * called in any order.
 */
package unnamed;

/**
 * Usage events of the album picker's smart album entry and guide, sent to the app's tracker.
 */
public final class PickerTracker {
    private static final String PAGE = "Page_Album";

    /**
     * Only static helpers, so no instances are made.
     */
    private PickerTracker() {
    }

    public static void trackEntryExpose() {
        ControlTracker.getInstance().exposureManual(PAGE, "smart_album_entry", null);
    }

    public static void trackEntryClick() {
        ControlTracker.getInstance().ctrlClicked(PAGE, "smart_album_entry_click");
    }

    public static void trackSmartAlbumClick() {
        ControlTracker.getInstance().ctrlClicked(PAGE, "smart_album_click");
    }

    public static void trackGuideShow() {
        ControlTracker.getInstance().exposureManual(PAGE, "smart_album_guide", null);
    }

    public static void trackGuideNext() {
        ControlTracker.getInstance().ctrlClicked(PAGE, "smart_album_guide_next");
    }

    public static void trackGuideCancel() {
        ControlTracker.getInstance().ctrlClicked(PAGE, "smart_album_guide_cancel");
    }
}
