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

    /**
     * The panel moves with the keyboard by itself (it was allowed to drive the keyboard
     * animation): the screen is left as it is.
     */
    public static void applyWithPermission(Context context) {
        setPanelInputMode(context);
    }

    /** The panel relies on the system: the screen is resized for the keyboard. */
    public static void applyWithoutPermission(Context context) {
        setKeyboardInputMode(context);
    }

    /** The keyboard came up with no footer in its place: the screen is resized for it. */
    public static void onKeyboardShown(Context context) {
        setKeyboardInputMode(context);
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
