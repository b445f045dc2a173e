package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which skin (variant) the user last chose for each emotion, in the app's preferences.
 */
public final class EmotionSkinManager {

    private static final String PREFS = "emotion_skin_selection";

    private static final EmotionSkinManager INSTANCE = new EmotionSkinManager();

    private EmotionSkinManager() {
    }

    public static EmotionSkinManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the chosen variant key under the emotion's key; an empty choice clears it. */
    public void putSelection(String key, String selectedKey) {
        if (key == null) {
            return;
        }
        if (selectedKey == null || selectedKey.isEmpty()) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, selectedKey).apply();
        }
    }

    /** The stored variant key of the emotion, or null. */
    public String getSelection(String key) {
        return key == null ? null : prefs().getString(key, null);
    }
}
