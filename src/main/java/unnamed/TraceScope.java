package unnamed;

import android.os.SystemClock;

/**
 * A timed span of work: marks note the time since the span began, and the whole span is logged
 * when it ends (see {@link ChatLogger#begin(String)}).
 */
public final class TraceScope {
    private final String tag;
    private final long startTime = SystemClock.elapsedRealtime();
    private final StringBuilder marks = new StringBuilder();

    TraceScope(String tag) {
        this.tag = tag;
    }

    public void mark(String name) {
        marks.append(' ').append(name).append('@').append(SystemClock.elapsedRealtime() - startTime).append("ms");
    }

    String getTag() {
        return tag;
    }

    String summary() {
        return "cost=" + (SystemClock.elapsedRealtime() - startTime) + "ms" + marks;
    }
}
