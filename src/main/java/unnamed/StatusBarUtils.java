/*
 * Sets a page's status bar colour, doing nothing for a null activity or one without a window.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Colours the status bar of a page. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        // The colour shows only when the translucent flag is off and the window draws the system
        // bar backgrounds, hence both flag changes before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
