package unnamed;

import android.util.Log;

/**
 * Soft checks: a broken expectation is written to the log with the stack of the caller, and the
 * program goes on. Failed server calls that are worth a look are logged here too.
 */
public final class Preconditions2 {
    private static final String TAG = "Preconditions";

    private Preconditions2() {
    }

    /** Logs the message as a failure when the condition does not hold. */
    public static void check(boolean condition, String message) {
        if (!condition) {
            fail(message);
        }
    }

    /** Logs the message as a failure, with the caller's stack. */
    public static void fail(String message) {
        Log.e(TAG, message, new IllegalStateException(message));
    }

    public static void reportFailure(String message) {
        fail(message);
    }

    /** Logs a failed server call: what was called, the error code and the reason. */
    public static void reportRpcFailure(String call, String errorCode, String errorMessage) {
        Log.w(TAG, call + " failed: " + errorCode + " " + errorMessage);
    }
}
