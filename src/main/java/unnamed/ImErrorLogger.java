package unnamed;

import android.util.Log;

/** Writes an IM error with its stack trace to the app log. */
public final class ImErrorLogger {
    private ImErrorLogger() {
    }

    public static void logError(String tag, String message, Throwable error) {
        AppLogger.error("im", tag, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }
}
