package unnamed;

import android.content.Context;

/**
 * Switches the soft input mode of the activity that hosts the full-screen input panel: resize the
 * window for the keyboard, or leave it as is while the panel (or the app's own motion) follows the
 * keyboard. The window work is InputPanelHelper's.
 */
public final class SoftInputModeHelper {

    private SoftInputModeHelper() {
    }

    public static void applyResize(Context context) {
        InputPanelHelper.setKeyboardInputMode(context);
    }

    public static void applyNoResize(Context context) {
        InputPanelHelper.setPanelInputMode(context);
    }

    /** The window is not resized; the panel follows the keyboard inset by itself. */
    public static void applyManualImeMotion(Context context) {
        InputPanelHelper.setPanelInputMode(context);
    }
}
