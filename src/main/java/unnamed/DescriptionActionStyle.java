package unnamed;

/** The style of an action sheet row that shows its description (a note), in muted text. */
public class DescriptionActionStyle extends ActionSheetStyle {
    @Override
    public int getContentTextColorRes() {
        return R.color.ui_common_level3_base_color;
    }
}
