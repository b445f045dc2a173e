/*
 * Writes meeting-page log lines to the Android log at info, warning or error priority; a null
 * message is written as "null".
 */
package unnamed;

import android.util.Log;

/** Log lines of the meeting pages, by tag. */
public final class Logger4 {
    private Logger4() {
    }

    public static void log(String tag, String message) {
        // Only this method also turns a null tag into "null".
        Log.i(String.valueOf(tag), String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
