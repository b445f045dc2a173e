package unnamed;

import android.util.Log;

/**
 * Log lines of the album grid.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message == null ? "" : message);
    }
}
