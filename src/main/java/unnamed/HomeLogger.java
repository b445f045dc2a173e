package unnamed;

import android.util.Log;

/** Log lines of the home screen. */
public final class HomeLogger {
    private HomeLogger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
