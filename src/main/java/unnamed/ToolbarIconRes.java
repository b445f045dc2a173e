package unnamed;

/**
 * The icon-font glyphs (string resources) of the document toolbar's entries.
 */
public final class ToolbarIconRes {
    public static final int icon_XDS_list2 = R.string.ding_icons_ListView_L_outlined;

    private ToolbarIconRes() {
    }
}
