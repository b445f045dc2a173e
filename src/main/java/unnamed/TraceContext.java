package unnamed;

import android.os.SystemClock;

/** One timed operation of a meeting: its meeting, its name and when it started. */
public class TraceContext {
    public final String confId;
    public final String name;
    public final long startMs;

    public TraceContext(String confId, String name) {
        this.confId = confId;
        this.name = name;
        this.startMs = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since the operation started. */
    public long elapsedMs() {
        return SystemClock.elapsedRealtime() - startMs;
    }
}
