package unnamed;

import android.util.Log;

/**
 * Log lines of the album picker's smart album entry.
 */
public final class SystemLogger {
    private SystemLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message == null ? "" : message);
    }
}
