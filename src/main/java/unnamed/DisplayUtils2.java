package unnamed;

import android.content.Context;

/**
 * Sizes of the system bars.
 */
public final class DisplayUtils2 {

    private DisplayUtils2() {
    }

    /** Height of the navigation bar in pixels, 0 when the system reports none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
