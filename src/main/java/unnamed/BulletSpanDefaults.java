package unnamed;

import android.content.res.Resources;

/**
 * Default measures of the rich editor's bullets.
 */
public final class BulletSpanDefaults {
    private static final int GAP_WIDTH_DP = 24;

    private BulletSpanDefaults() {
    }

    /** The room (px) left before a bulleted paragraph for its bullet. */
    public static int gapWidth() {
        return Math.round(GAP_WIDTH_DP * Resources.getSystem().getDisplayMetrics().density);
    }
}
