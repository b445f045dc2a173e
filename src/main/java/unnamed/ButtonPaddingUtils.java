package unnamed;

import com.alibaba.android.dingtalkui.widget.button.DtButtonSizeInterface;

/**
 * Paddings derived from a button size.
 */
public final class ButtonPaddingUtils {

    private ButtonPaddingUtils() {
    }

    /** The padding above and below the text that centres it in the button's height; never negative. */
    public static int verticalPadding(DtButtonSizeInterface size) {
        return Math.max(0, (size.getHeight() - size.getTextSizeInPx()) / 2);
    }
}
