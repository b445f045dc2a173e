package unnamed;

import android.util.Log;

/**
 * Reports a fault that the app survives: written to the log as an error.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    /** The reporter itself, for callers that reach it through a host. */
    public static final ErrorReporter host = new ErrorReporter();

    private ErrorReporter() {
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }

    /** Reports a message at a level under a tag. */
    public void report(String message, String level, String tag) {
        Log.e(TAG, "[" + tag + "][" + level + "] " + message);
    }

    public static ErrorReporter getInstance() {
        return host;
    }

    /** Reports a throwable with its stack trace. */
    public void report(Throwable error) {
        Log.e(TAG, "reported", error);
    }
}
