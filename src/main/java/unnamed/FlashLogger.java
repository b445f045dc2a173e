package unnamed;

import android.util.Log;

/**
 * The minutes module's logger: every line goes to android.util.Log under the "Flash" prefix.
 */
public final class FlashLogger {
    private FlashLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d("Flash-" + tag, String.valueOf(msg));
    }
}
