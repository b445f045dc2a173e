package unnamed;

import android.util.Log;

/**
 * Log lines of the photo kit.
 */
public final class PhotoLogger {
    private PhotoLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message == null ? "" : message);
    }
}
