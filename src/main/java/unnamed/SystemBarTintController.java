package unnamed;

import android.app.Activity;
import android.view.Window;

/**
 * Colours the status and navigation bars of an activity while a floating panel covers it, and
 * puts the activity's own colours back on release.
 */
public class SystemBarTintController {

    private final Activity activity;
    private boolean applied;
    private int savedStatusBarColor;
    private int savedNavigationBarColor;

    public SystemBarTintController(Activity activity) {
        this.activity = activity;
    }

    public void apply(int color) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        if (!applied) {
            savedStatusBarColor = window.getStatusBarColor();
            savedNavigationBarColor = window.getNavigationBarColor();
            applied = true;
        }
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    public void release() {
        if (!applied) {
            return;
        }
        applied = false;
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        window.setStatusBarColor(savedStatusBarColor);
        window.setNavigationBarColor(savedNavigationBarColor);
    }
}
