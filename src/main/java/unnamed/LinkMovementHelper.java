package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Link movement that also hands taps to pictures and views drawn inside text
 * ({@link DrawableClickSpan}, {@link ViewSpanWrapper}), as it does to clickable spans.
 */
public class LinkMovementHelper extends LinkMovementMethod {
    /** A span drawn in place of text that answers a tap on it. */
    public interface TapTarget {
        void onClick(View widget);
    }

    private static LinkMovementHelper instance;

    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                TapTarget[] targets = buffer.getSpans(offset, offset, TapTarget.class);
                if (targets.length > 0) {
                    targets[0].onClick(widget);
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
