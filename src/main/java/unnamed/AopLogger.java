package unnamed;

import android.util.Log;

/**
 * Log of the security call interception.
 */
public final class AopLogger {

    private AopLogger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
