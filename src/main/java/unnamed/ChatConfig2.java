package unnamed;

import android.os.SystemClock;

import com.alibaba.android.dingtalkim.imtools.QuickPraiseController;

/**
 * Spaces out the icon loads of one quick-praise button: a load may start at most once every
 * three seconds, so quick refreshes do not pile up requests.
 */
public class ChatConfig2 {
    private static final long MIN_INTERVAL_MS = 3000L;

    private long lastAcquired = -MIN_INTERVAL_MS;

    public ChatConfig2(QuickPraiseController controller) {
    }

    /** Whether a load may start now; if so, the next one has to wait the interval. */
    public synchronized boolean tryAcquire() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAcquired < MIN_INTERVAL_MS) {
            return false;
        }
        lastAcquired = now;
        return true;
    }
}
