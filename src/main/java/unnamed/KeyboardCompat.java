package unnamed;

import android.os.Build;

/**
 * Device differences in how the soft keyboard is measured.
 */
public final class KeyboardCompat {

    private KeyboardCompat() {
    }

    /**
     * Whether a measured keyboard height of 0 is trusted. From Android 11 the window insets report
     * the keyboard exactly, so 0 means no keyboard; older devices fall back to the saved height.
     */
    public static boolean acceptZeroHeight() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
