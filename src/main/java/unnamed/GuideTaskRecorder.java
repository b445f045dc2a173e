package unnamed;

import android.content.Context;

/**
 * Records that a user guide was shown, with the time, in the "user_guide" preferences; the
 * guide's name is the one given, or "guide" when none is.
 */
public final class GuideTaskRecorder {
    private GuideTaskRecorder() {
    }

    public static void record(String guideName) {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        String name = guideName == null ? "guide" : guideName;
        context.getSharedPreferences("user_guide", Context.MODE_PRIVATE).edit()
                .putLong(name, System.currentTimeMillis()).apply();
    }
}
