package unnamed;

import android.util.Log;

/**
 * Records an error of the mail SDK worth looking into: kind, title and details go to the log.
 */
public final class ErrorTracker {
    private static final String TAG = "ErrorTracker";

    private ErrorTracker() {
    }

    public static void report(String kind, String title, String detail, Throwable cause) {
        Log.w(TAG, kind + ": " + title + ": " + detail, cause);
    }
}
