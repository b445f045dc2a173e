package unnamed;

/**
 * The style of an action sheet's prompt row: muted text, as a title above the actions.
 */
public class TitleActionSheetStyle extends ActionSheetStyle {
    @Override
    public int getContentTextColorRes() {
        return R.color.ui_common_level3_base_color;
    }
}
