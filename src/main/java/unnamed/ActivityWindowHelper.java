package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Window measures of an activity.
 */
public final class ActivityWindowHelper {

    private ActivityWindowHelper() {
    }

    /**
     * The height the system bars take from the window: the window's height less the part its
     * content can use (status bar above, navigation bar below). 0 before the window is laid out.
     */
    public static int getWindowInsetHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int height = decor.getHeight();
        if (height <= 0 || frame.height() <= 0) {
            return 0;
        }
        return Math.max(0, height - frame.height());
    }
}
