/*
 * Saves each activity's own soft input mode the first time adjust runs and switches its window to
 * resize for the keyboard; restore puts that saved mode back once and forgets it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Lets the window of the activity resize for the keyboard while the input panel is open, and puts
 * the activity's own soft input mode back afterwards.
 */
public final class SoftInputHelper {

    /**
     * Weak keys let a finished activity drop out without a restore call.
     */
    private static final Map<Activity, Integer> SAVED_MODES = new WeakHashMap<>();

    private SoftInputHelper() {
    }

    public static void adjust(Context context) {
        Activity activity = DensityUtils.getActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        int mode = window.getAttributes().softInputMode;
        // Only the first adjust saves, so a second call cannot overwrite the original with the
        // resize mode.
        if (!SAVED_MODES.containsKey(activity)) {
            SAVED_MODES.put(activity, mode);
        }
        // Keeps the state bits and replaces only the adjust bits.
        int state = mode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        window.setSoftInputMode(state | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void restore(Context context) {
        Activity activity = DensityUtils.getActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // Without an earlier adjust, nothing is saved and the mode stays.
        Integer saved = SAVED_MODES.remove(activity);
        if (saved != null) {
            activity.getWindow().setSoftInputMode(saved);
        }
    }
}
