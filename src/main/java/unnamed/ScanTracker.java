package unnamed;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times the scan steps: a trace starts under a name and, when it ends, its duration is committed
 * as a count event of the "scan" module with the outcome as argument.
 */
public final class ScanTracker {
    private static final ScanTracker INSTANCE = new ScanTracker();

    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    private ScanTracker() {
    }

    public static ScanTracker getInstance() {
        return INSTANCE;
    }

    public void startTrace(String name) {
        starts.put(name, SystemClock.elapsedRealtime());
    }

    /** Ends the trace; a trace that was never started is not reported. */
    public void endTrace(String name, String outcome) {
        Long start = starts.remove(name);
        if (start == null) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - start;
        ControlTracker.getInstance().commitCountEvent("scan", name, outcome, cost);
        ScanDebugLog.log(name, outcome + " in " + cost + " ms");
    }
}
