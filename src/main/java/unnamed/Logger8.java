package unnamed;

import android.util.Log;

/**
 * The app's log: each line goes to the system log under its tag.
 */
public final class Logger8 {
    private Logger8() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
