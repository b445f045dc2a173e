package unnamed;

import android.util.Log;

/**
 * Reports a fault that the app survives: written to the log as an error.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }
}
