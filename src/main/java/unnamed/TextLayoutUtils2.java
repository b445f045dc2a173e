package unnamed;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/** Where offsets of a text layout fall on its lines, for placing selection handles. */
public final class TextLayoutUtils2 {

    private TextLayoutUtils2() {
    }

    /**
     * The line of the offset; at a wrap point (an offset that starts a line other than the
     * first), endSide takes the line it ends instead.
     */
    public static int getLineForOffset(Layout layout, int offset, boolean endSide) {
        int line = layout.getLineForOffset(offset);
        if (endSide && line > 0 && offset == layout.getLineStart(line)) {
            return line - 1;
        }
        return line;
    }

    /** The end of what the line shows within maxWidth pixels (never past its visible end). */
    public static int getVisibleLineEnd(Layout layout, int line, int maxWidth) {
        int visibleEnd = layout.getLineVisibleEnd(line);
        if (layout.getLineRight(line) <= maxWidth) {
            return visibleEnd;
        }
        return Math.min(visibleEnd, layout.getOffsetForHorizontal(line, maxWidth));
    }

    /** Whether the offset is a wrap point: it starts a line other than the first. */
    public static boolean isAtLineStart(Layout layout, int offset) {
        if (offset <= 0 || offset > layout.getText().length()) {
            return false;
        }
        int line = layout.getLineForOffset(offset);
        return line > 0 && offset == layout.getLineStart(line);
    }

    /** The end of what a line shows within maxWidth pixels: where a cut at that line falls. */
    public static int getLineOffset(Layout layout, int line, int maxWidth) {
        return getVisibleLineEnd(layout, line, maxWidth);
    }

    /** Same as {@link #getLineOffset}: the last visible offset of the line. */
    public static int getLineEnd(Layout layout, int line, int maxWidth) {
        return getVisibleLineEnd(layout, line, maxWidth);
    }

    /** Length of the view's text; 0 without text. */
    public static int getTextEnd(TextView view) {
        CharSequence text = view != null ? view.getText() : null;
        return text != null ? text.length() : 0;
    }

    /** Height of the line that holds the offset, or the view's height for a view without text. */
    public static int getViewOffset(View view, int charOffset, boolean preferStart) {
        if (!(view instanceof TextView)) {
            return view != null ? view.getHeight() : 0;
        }
        Layout layout = ((TextView) view).getLayout();
        if (layout == null || layout.getLineCount() <= 0) {
            return 0;
        }
        int offset = clamp(charOffset, layout.getText().length());
        int line = getLineForOffset(layout, offset, !preferStart);
        return layout.getLineBottom(line) - layout.getLineTop(line);
    }

    /** The offset kept inside the view's text. */
    public static int getTextOffset(TextView view, int charOffset, boolean preferStart) {
        return clamp(charOffset, getTextEnd(view));
    }

    /**
     * The text offset under a screen point, or -1 when the point is farther than touchRadius
     * from the view.
     */
    public static int getTextOffsetAt(TextView view, int screenX, int screenY, int touchRadius) {
        Layout layout = view.getLayout();
        if (layout == null) {
            return -1;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = screenX - location[0];
        int y = screenY - location[1];
        if (x < -touchRadius || y < -touchRadius
                || x > view.getWidth() + touchRadius || y > view.getHeight() + touchRadius) {
            return -1;
        }
        x -= view.getTotalPaddingLeft();
        y -= view.getTotalPaddingTop();
        int line = layout.getLineForVertical(Math.max(0, y));
        return layout.getOffsetForHorizontal(line, Math.max(0, x));
    }

    /** The offset of the view's end: its text length, or 1 for a view selected as a whole. */
    public static int getViewHeightOffset(View view) {
        if (view instanceof TextView) {
            return getTextEnd((TextView) view);
        }
        return 1;
    }

    /** The one-character range at the offset, to its left or right; null without a view. */
    public static int[] getCharRange(View view, int offset, boolean preferLeft) {
        if (view == null) {
            return null;
        }
        int length = view instanceof TextView ? getTextEnd((TextView) view) : 1;
        int at = clamp(offset, length);
        if (preferLeft) {
            return at > 0 ? new int[]{at - 1, at} : new int[]{0, Math.min(1, length)};
        }
        return at < length ? new int[]{at, at + 1} : new int[]{Math.max(0, length - 1), length};
    }

    /** Whether both offsets lie inside the view's text. */
    public static boolean isPositionInText(TextView view, int start, int end) {
        int length = getTextEnd(view);
        return start >= 0 && end >= start && end <= length;
    }

    private static int clamp(int offset, int length) {
        return Math.max(0, Math.min(offset, length));
    }
}
