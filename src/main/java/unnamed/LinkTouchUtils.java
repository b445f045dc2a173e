package unnamed;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/** Whether a touch in a text view falls on one of its links. */
public final class LinkTouchUtils {
    private LinkTouchUtils() {
    }

    /** Whether the point (view coordinates) lies on a clickable span of the view's text. */
    public static boolean isLinkAt(View touched, int x, int y) {
        if (!TextTouchUtils.isTouchOnText(touched, x, y) || !(((TextView) touched).getText() instanceof Spanned)) {
            return false;
        }
        TextView view = (TextView) touched;
        Layout layout = view.getLayout();
        int line = layout.getLineForVertical(y - view.getTotalPaddingTop() + view.getScrollY());
        int offset = layout.getOffsetForHorizontal(line, x - view.getTotalPaddingLeft() + view.getScrollX());
        return ((Spanned) view.getText()).getSpans(offset, offset, ClickableSpan.class).length > 0;
    }
}
