package unnamed;

import android.util.Log;

/** Records a fault the page survived, with where it happened. */
public final class CrashLogger {
    private CrashLogger() {
    }

    public static void log(String where, String message) {
        Log.w("CrashLogger", where + ": " + message);
    }
}
