package unnamed;

/**
 * One choice of a bottom popup menu: its id, its text and an optional line under it.
 */
public class PopupItem {
    public final int id;
    public final String title;
    public final String subTitle;

    public PopupItem(int id, String title, String subTitle) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
    }
}
