package unnamed;

import android.app.Activity;

/**
 * The height an activity's content gets on the screen.
 */
public final class ContentHeightHelper {

    private ContentHeightHelper() {
    }

    /** The screen height less the inset (system bar) height; never below 0. */
    public static int calculateContentHeight(Activity activity, int insetHeight) {
        if (activity == null) {
            return 0;
        }
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        return Math.max(0, screenHeight - Math.max(0, insetHeight));
    }
}
