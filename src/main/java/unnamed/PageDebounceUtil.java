package unnamed;

import android.os.SystemClock;

/** Drops repeated taps on a page: a tap within 500 ms of the previous one counts as a repeat. */
public final class PageDebounceUtil {
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime;

    private PageDebounceUtil() {
    }

    /** True when the previous call was less than 500 ms ago; main thread only. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
