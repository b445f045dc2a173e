package unnamed;

import android.util.Log;

/**
 * The app's business log: a line under a tag, or an error line.
 */
public final class Logger7 {
    private Logger7() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
