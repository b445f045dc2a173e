package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The environment of the local search engine: its trace log and its duration timings, both
 * written to android.util.Log under "SearchEngine"; debug output shows when that tag is loggable
 * at DEBUG.
 */
public final class SearchEngineEnv {
    private static final String TAG = "SearchEngine";
    private static final EngineLogger LOGGER = new EngineLogger();
    private static final DurationStatistics STATISTICS = new DurationStatistics();

    private SearchEngineEnv() {
    }

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static EngineLogger getLogger() {
        return LOGGER;
    }

    public static DurationStatistics getStatistics() {
        return STATISTICS;
    }

    /** Writes trace lines of the engine. */
    public static final class EngineLogger {
        public void trace(String module, String tag, String message) {
            Log.i(TAG, module + "/" + tag + ": " + message);
        }
    }

    /** Times named stretches of the engine's work and logs how long each took. */
    public static final class DurationStatistics {
        private final Map<String, Long> starts = new ConcurrentHashMap<>();

        public void startDurationStatistics(String tag) {
            starts.put(tag, SystemClock.elapsedRealtime());
        }

        public void endDurationStatistics(String tag) {
            Long start = starts.remove(tag);
            if (start != null) {
                Log.i(TAG, tag + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
            }
        }
    }
}
