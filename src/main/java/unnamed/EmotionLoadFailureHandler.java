package unnamed;

import android.content.Context;

/**
 * What happens when an emotion picture shown in text could not be loaded: the failure is logged
 * (the text then shows the emotion's code).
 */
public final class EmotionLoadFailureHandler {
    private EmotionLoadFailureHandler() {
    }

    public static void onLoadFailed(Context context) {
        Logger.log("EmotionLoadFailureHandler", "emotion picture failed to load");
    }
}
