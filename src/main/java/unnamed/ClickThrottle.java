package unnamed;

import android.os.SystemClock;

/**
 * Ignores a second click that comes within half a second of the last one taken.
 */
public class ClickThrottle {
    private static final long INTERVAL = 500;
    private long lastClick = -INTERVAL;

    public boolean isThrottled() {
        return SystemClock.elapsedRealtime() - lastClick < INTERVAL;
    }

    public void markClicked() {
        lastClick = SystemClock.elapsedRealtime();
    }
}
