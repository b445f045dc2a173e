/*
 * Turns the session tab strip's fixed dp sizes into pixels once, at class load, using the system
 * display density.
 */
package unnamed;

import android.content.res.Resources;

/** Pixel sizes of the session tab strip, from the screen density. */
public final class SessionDimens {

    public static final int tabItemSpacing = dp(8);
    public static final int tabItemVerticalSpacing = dp(6);
    public static final int firstTabLeftSpacing = dp(16);
    public static final int lastTabRightSpacing = dp(16);
    public static final int segmentScrollPadding = dp(12);

    private SessionDimens() {
    }

    /**
     * Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5, which becomes 17.
     */
    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
