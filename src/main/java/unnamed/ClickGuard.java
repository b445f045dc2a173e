package unnamed;

import android.os.SystemClock;

/** Drops a tap that follows the previous one too soon (a double tap on a button meant once). */
public final class ClickGuard {
    static final long MIN_INTERVAL_MS = 500L;
    private static long lastClickTime;

    private ClickGuard() {
    }

    /** True when this tap came within the interval of the last one counted. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
