package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * How the screen of an input panel reacts to the keyboard: resized (keyboard mode), left as it is
 * (a footer panel takes the keyboard's place) or back to the screen's own setting.
 */
public final class InputPanelHelper {

    private static final int ADJUST_MASK = WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;

    private InputPanelHelper() {
    }

    public static void setKeyboardInputMode(Context context) {
        setAdjust(context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void setPanelInputMode(Context context) {
        setAdjust(context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    public static void resetInputMode(Context context) {
        setAdjust(context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    private static void setAdjust(Context context, int adjust) {
        Activity activity = DensityUtils.getActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        int mode = activity.getWindow().getAttributes().softInputMode;
        activity.getWindow().setSoftInputMode((mode & ~ADJUST_MASK) | adjust);
    }
}
