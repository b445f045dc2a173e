package unnamed;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/**
 * Where a touch falls in a text view: on a line's characters, or on the empty room around them.
 */
public final class TextTouchUtils {
    private TextTouchUtils() {
    }

    /** Whether the point (view coordinates) lies on the text of a line. */
    public static boolean isTouchOnText(View touched, int x, int y) {
        TextView view = touched instanceof TextView ? (TextView) touched : null;
        Layout layout = view == null ? null : view.getLayout();
        if (layout == null) {
            return false;
        }
        int textX = x - view.getTotalPaddingLeft() + view.getScrollX();
        int textY = y - view.getTotalPaddingTop() + view.getScrollY();
        if (textY < 0 || textY > layout.getHeight()) {
            return false;
        }
        int line = layout.getLineForVertical(textY);
        return textX >= layout.getLineLeft(line) && textX <= layout.getLineRight(line);
    }
}
