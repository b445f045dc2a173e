package unnamed;

import android.os.SystemClock;

/**
 * Measures how long a stretch of work takes: a span is started, finished, and its duration
 * written to the log under its name.
 */
public final class TaskTracer {
    private static final String TAG = "TaskTracer";

    private TaskTracer() {
    }

    public static Span newSpan(String name) {
        return new Span(name);
    }

    /** One measured stretch; finish before start, or finish twice, logs nothing more. */
    public static final class Span {
        private final String name;
        private long startTime = -1;

        Span(String name) {
            this.name = name;
        }

        public void start() {
            startTime = SystemClock.elapsedRealtime();
        }

        public void finish() {
            if (startTime < 0) {
                return;
            }
            long cost = SystemClock.elapsedRealtime() - startTime;
            startTime = -1;
            Logger.i(TAG, name, " cost(ms): ", String.valueOf(cost));
        }
    }
}
