package unnamed;

import android.content.Context;

/**
 * The soft keyboard height last measured on this device, kept in preferences so footer panels
 * can open at the keyboard's height before the keyboard shows.
 */
public final class KeyboardHeightStore {
    static final String PREFS = "rich_input_keyboard";
    static final String KEY_HEIGHT = "keyboard_height";

    private KeyboardHeightStore() {
    }

    /** The stored height in pixels, 0 when none was stored. */
    public static int getSavedHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, 0);
    }

    public static void saveHeight(Context context, int height) {
        if (context == null || height <= 0) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, height).apply();
    }
}
