/*
 * Writes debug and info lines under one tag. String.format runs only when arguments are given.
 */
package unnamed;

import android.util.Log;

/** Log of the file preview page; messages may carry %s/%d arguments. */
public final class PreviewLog {
    private static final String TAG = "SpacePreview";

    private PreviewLog() {
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            // A format that does not fit its arguments is logged as the raw format text instead of
            // failing the caller.
            return format;
        }
    }
}
