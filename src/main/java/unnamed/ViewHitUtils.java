package unnamed;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/** Tells whether a touch point (in a view's own coordinates) lies on the view's laid-out text. */
public final class ViewHitUtils {
    private ViewHitUtils() {
    }

    /**
     * For a text view: whether (x, y) falls on a line's glyphs (not on the empty room at a short
     * line's end or below the text). Another view counts as inside wherever it is touched.
     */
    public static boolean isInside(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        if (!(view instanceof TextView)) {
            return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
        }
        TextView textView = (TextView) view;
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int localX = x - textView.getTotalPaddingLeft() + textView.getScrollX();
        int localY = y - textView.getTotalPaddingTop() + textView.getScrollY();
        if (localY < 0 || localY > layout.getHeight()) {
            return false;
        }
        int line = layout.getLineForVertical(localY);
        return localX >= layout.getLineLeft(line) && localX <= layout.getLineRight(line);
    }
}
