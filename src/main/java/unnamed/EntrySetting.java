package unnamed;

/**
 * How an efficiency-tool entry of the session list's top bar is shown: its name, its icon (or an
 * icon-font glyph, or a picture by media id), the page it opens and the category it belongs to.
 */
public class EntrySetting {
    public String name;
    /** The title shown under the icon. */
    public String title;
    /** The badge count (0 for none) and its kind (0 a dot, 1 a number). */
    public int badgeCount;
    public int badgeType;
    public EntryIcon icon;
    public EntryIcon.IconFont iconfont;
    public String imageMediaId;
    public String url;
    public String category;
}
