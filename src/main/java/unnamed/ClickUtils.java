package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

/** The feedback of a tap on a small control: a short vibration, where the device allows it. */
public final class ClickUtils {
    private ClickUtils() {
    }

    public static void onClick(View view) {
        if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
