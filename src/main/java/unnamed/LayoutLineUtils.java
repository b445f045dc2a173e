package unnamed;

import android.text.Layout;

/** Measures of the lines of a text layout. */
public final class LayoutLineUtils {

    private LayoutLineUtils() {
    }

    /** The bottom of the line's glyphs (its descent), leaving out the spacing added below it. */
    public static int getLineBottom(Layout layout, int line) {
        return layout.getLineBaseline(line) + layout.getLineDescent(line);
    }
}
