package unnamed;

import android.util.Log;

/** Log of the cloud drive module; messages may carry %s/%b arguments. */
public final class SpaceLogger {
    private static final String TAG = "CSpace";

    private SpaceLogger() {
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, PreviewLog.format(format, args));
    }

    public static void log(String format, Object... args) {
        Log.i(TAG, PreviewLog.format(format, args));
    }
}
