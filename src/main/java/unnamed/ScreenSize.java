package unnamed;

import android.content.res.Resources;

/**
 * The size of the device's screen in pixels.
 */
public final class ScreenSize {
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int height = Resources.getSystem().getDisplayMetrics().heightPixels;

    private ScreenSize() {
    }
}
