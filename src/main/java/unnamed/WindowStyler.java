/*
 * Makes a window draw its own content behind transparent status and navigation bars and keeps the
 * screen on while it shows; a null window is left alone.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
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
        // The system only paints the colours set on the next two lines when the window has
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // The new flags are ORed into the current ones, so flags set elsewhere stay in place; the
        // layout flags let content extend under both bars.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
