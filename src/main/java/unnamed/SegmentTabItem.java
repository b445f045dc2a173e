package unnamed;

/** The title and unread badge of one segment of the session segment strip. */
public class SegmentTabItem {

    private final String title;
    private final int badge;

    public SegmentTabItem(String title, int badge) {
        this.title = title;
        this.badge = badge;
    }

    /** A null badge counts as 0. */
    public static SegmentTabItem create(String title, Integer badge) {
        return new SegmentTabItem(title, badge == null ? 0 : badge);
    }

    public String getTitle() {
        return title;
    }

    public int getBadge() {
        return badge;
    }
}
