package unnamed;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Gives the assistant page's window its look: drawn behind transparent system bars, screen kept on.
 */
public final class WindowStyler {

    private WindowStyler() {
    }

    public static void apply(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
