package unnamed;

import android.util.Log;

/** Log of the dock firmware update. */
public final class OtaLogger {
    private OtaLogger() {
    }

    public static void log(String tag, String message) {
        Log.i("DockOta", tag + " " + message);
    }
}
