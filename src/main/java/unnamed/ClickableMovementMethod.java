/*
 * Handles touches on spanned text itself. Only down and up events are looked at. The touch point
 * is mapped to a character offset, and a clickable span at that offset takes the event.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links of a text be tapped without making the text scroll or keep a selection, so the
 * view's own long press still works.
 */
public class ClickableMovementMethod extends BaseMovementMethod {
    private static ClickableMovementMethod instance;

    public static ClickableMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        // Moves the touch point into the layout's coordinates by removing padding and adding
        // scroll, so it lands on the right character even when the view is scrolled.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // With no link under the finger, the event is left to the view, so its own long press
        // still works.
        if (links.length == 0) {
            Selection.removeSelection(buffer);
            return false;
        }
        // The down event is claimed as well as the up, but only the up runs a link: the first span
        // found at the offset.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // A text set on the view starts with no selection.
        Selection.removeSelection(text);
    }
}
