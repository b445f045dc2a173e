package unnamed;

import android.os.SystemClock;

/**
 * Measures how long the IM module takes from the application's creation to the first screen
 * shown (marked by ImStartupRegistry).
 */
public final class ImStartupMonitor {
    public static final ImStartupMonitor instance = new ImStartupMonitor();

    private volatile long startTime;
    private volatile long readyTime;

    private ImStartupMonitor() {
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        readyTime = 0L;
    }

    /** Marks the first screen shown; only the first mark after start() counts. */
    public void markReady() {
        if (startTime != 0L && readyTime == 0L) {
            readyTime = SystemClock.elapsedRealtime();
        }
    }

    /** Milliseconds from start() to the first screen, or -1 while not known. */
    public long getStartupCost() {
        return startTime == 0L || readyTime == 0L ? -1L : readyTime - startTime;
    }
}
