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

    /**
     * Height kept free under the input for its footer panels: the keyboard height last stored by
     * the input (KeyboardHeightStore), 0 before any keyboard was seen.
     */
    public static int getReservedHeight(Context context) {
        return context.getSharedPreferences(KeyboardHeightStore.PREFS, Context.MODE_PRIVATE)
                .getInt(KeyboardHeightStore.KEY_HEIGHT, 0);
    }
}
