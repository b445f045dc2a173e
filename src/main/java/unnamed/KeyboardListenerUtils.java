/*
 * Attaches a keyboard layout listener as a global layout listener on the activity's decor view, so
 * it runs after layout passes of the whole window, and detaches it again.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.views.input.KeyboardLayoutListener;

/** Puts a keyboard watcher on an activity's window, or takes it off. */
public final class KeyboardListenerUtils {

    private KeyboardListenerUtils() {
    }

    public static void addKeyboardListener(Activity activity, KeyboardLayoutListener listener) {
        // A null activity, window or listener makes both methods do nothing.
        if (activity == null || activity.getWindow() == null || listener == null) {
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Pass the same instance that was given to addKeyboardListener; a different instance removes
     * nothing.
     */
    public static void removeKeyboardListener(Activity activity, KeyboardLayoutListener listener) {
        if (activity == null || activity.getWindow() == null || listener == null) {
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
