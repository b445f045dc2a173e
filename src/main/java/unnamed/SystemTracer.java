package unnamed;

import android.os.SystemClock;
import android.util.Log;

/**
 * Marks when the album picker started loading, for its load-time log.
 */
public final class SystemTracer {
    private static final String TAG = "AlbumTrace";
    private static volatile long startTime;

    private SystemTracer() {
    }

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
        Log.i(TAG, "album picker trace started");
    }

    /** Milliseconds since start(), or -1 when it was never called. */
    public static long elapsed() {
        return startTime == 0 ? -1 : SystemClock.elapsedRealtime() - startTime;
    }
}
