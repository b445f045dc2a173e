package unnamed;

import android.util.Log;

/**
 * Log of the task module.
 */
public final class Logger9 {

    private Logger9() {
    }

    public static void log(String msg) {
        Log.i("DingTask", msg == null ? "null" : msg);
    }
}
