package unnamed;

/** The style of a destructive action sheet row: its text and icon in red. */
public class DeleteActionSheetStyle extends ActionSheetStyle {
    @Override
    public int getContentTextColorRes() {
        return R.color.ui_common_red1_color;
    }

    @Override
    public int getIconFontColorRes() {
        return R.color.ui_common_red1_color;
    }
}
