package unnamed;

import android.util.Log;

/** The scan module's debug log: each line goes to android.util.Log under the "scan" tag. */
public final class ScanDebugLog {
    private static final String TAG = "scan";

    private ScanDebugLog() {
    }

    public static void log(String step, String msg) {
        Log.d(TAG, step + ": " + msg);
    }
}
