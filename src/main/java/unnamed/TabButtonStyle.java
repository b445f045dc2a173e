package unnamed;

/**
 * The look of a home tab button: its title, the icon-font glyphs (string resources) for the normal
 * and the selected state, and optional media ids of image icons that replace the glyphs.
 */
public class TabButtonStyle {
    public final String title;
    public final int iconRes;
    public final int selectedIconRes;
    public final String iconMediaId;
    public final String selectedIconMediaId;

    public TabButtonStyle(String title, int iconRes, int selectedIconRes, String iconMediaId, String selectedIconMediaId) {
        this.title = title;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.iconMediaId = iconMediaId;
        this.selectedIconMediaId = selectedIconMediaId;
    }
}
