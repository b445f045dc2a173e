package unnamed;

import android.text.Layout;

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
}
