package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Small decisions of the full-screen rich input panel about the keyboard: whether the screen is an
 * unfolded (wide) one, whether the keyboard covers a point of the panel, and when the panel should
 * let the window resize instead of moving with the keyboard itself.
 */
public final class RichInputPanelHelper {

    /** Screens at least this wide (dp) count as unfolded. */
    private static final int FOLD_MIN_WIDTH_DP = 600;

    private RichInputPanelHelper() {
    }

    public static void log(String tag, Object... parts) {
        Logger.i(tag, parts);
    }

    public static boolean isFoldScreenMode(Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= FOLD_MIN_WIDTH_DP;
    }

    /**
     * True when the keyboard (taken as the lower part of the screen below the visible frame)
     * reaches above the given bottom edge, in screen coordinates.
     */
    public static boolean isKeyboardCovering(Context context, int bottomOnScreen) {
        if (context == null) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int keyboardTop = dm.heightPixels - KeyboardHeightStore.get(context);
        return KeyboardHeightStore.get(context) > 0 && bottomOnScreen > keyboardTop;
    }

    /** Unfolded screens resize the window instead of moving the panel by hand. */
    public static boolean shouldBypassFoldImeMotion() {
        return RichInputSwitches.isFoldScreenAdaptEnabled() && RichInputSwitches.isFixFullScreenFoldImeHeightEnabled();
    }

    public static boolean shouldBypassImeMotion(Context context, boolean imeTransitionEnabled) {
        if (!imeTransitionEnabled) {
            return true;
        }
        return shouldBypassFoldImeMotion() && isFoldScreenMode(context);
    }

    /** The keyboard height the panel last saw, 0 when none was seen. */
    public static int getKeyboardHeight(Context context) {
        return context == null ? 0 : KeyboardHeightStore.get(context);
    }

    /** Remembers the keyboard height the panel last saw. */
    public static void saveKeyboardHeight(Context context, int height) {
        if (context != null && height > 0) {
            KeyboardHeightStore.put(context, height);
        }
    }

    /** The last keyboard height the panel saw, kept in the app's preferences. */
    static final class KeyboardHeightStore {
        private static final String PREFS = "rich_input_panel";
        private static final String KEY = "keyboard_height";

        static int get(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0);
        }

        static void put(Context context, int height) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, height).apply();
        }
    }
}
