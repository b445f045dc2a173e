package unnamed;

import android.content.Context;

/**
 * Widths of chat rows: a card bubble takes most of the screen width, less the avatar column and
 * margins, and at most 360dp on wide screens.
 */
public final class ViewWidthUtils {
    private static final float SIDE_DP = 96f;
    private static final float MAX_DP = 360f;

    private ViewWidthUtils() {
    }

    public static int getBubbleWidth(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        int width = screen - Math.round(SIDE_DP * density);
        return Math.max(0, Math.min(width, Math.round(MAX_DP * density)));
    }
}
