package unnamed;

/**
 * The colors of an action sheet row, as color resources: its text, its footnote and its icon
 * glyph. A row style that needs other colors overrides the getters.
 */
public class ActionSheetStyle {
    public int getContentTextColorRes() {
        return R.color.ui_common_level1_base_color;
    }

    public int getFootnoteTextColorRes() {
        return R.color.ui_common_level3_base_color;
    }

    public int getIconFontColorRes() {
        return R.color.ui_common_level2_base_color;
    }
}
