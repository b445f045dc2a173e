package unnamed;

/** The style of an action sheet row that is shown but dimmed (an option that is switched off). */
public class MutedActionStyle extends ActionSheetStyle {
    @Override
    public int getContentTextColorRes() {
        return R.color.ui_common_level3_base_color;
    }

    @Override
    public int getIconFontColorRes() {
        return R.color.ui_common_level3_base_color;
    }
}
