package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

/**
 * Switches the soft input mode of the activity that hosts a view: resize the window for the
 * keyboard, leave it as is, or let the app move its views itself while the keyboard animates.
 */
public final class SoftInputModeHelper {

    private SoftInputModeHelper() {
    }

    public static void applyResize(Context context) {
        apply(context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void applyNoResize(Context context) {
        apply(context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /** The window is not resized; the panel follows the keyboard inset by itself. */
    public static void applyManualImeMotion(Context context) {
        apply(context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private static void apply(Context context, int adjust) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        int mode = window.getAttributes().softInputMode;
        int state = mode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        window.setSoftInputMode(state | adjust);
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
