package unnamed;

/**
 * An action sheet row that only tells something (a hint above the choices): muted text.
 */
public class TextActionSheetStyle extends ActionSheetStyle {
    @Override
    public int getContentTextColorRes() {
        return R.color.ui_common_level3_base_color;
    }
}
