/*
 * Switches a page between sticky immersive full screen and normal bars by replacing the decor
 * view's system UI flags as a whole.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Hides or shows the status and navigation bars of a full-screen page (sticky immersive mode).
 */
public final class SystemBarHelper {

    private SystemBarHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void setImmersive(Activity activity, boolean immersive) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Layout-stable is kept in both modes, so the content's insets don't shift as bars come
        // and go.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // Setting the whole flag set also clears earlier flags, so passing false brings the bars
        // back.
        decor.setSystemUiVisibility(flags);
    }
}
