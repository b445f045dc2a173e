package unnamed;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Usage statistics of the app: clicks, and timed operations (an id from genStatisticId, begun,
 * then committed as a success or a failure with its code). No statistics server is here: each
 * record goes to the log with the operation's duration.
 */
public final class StatisticsTracker {
    private static final String TAG = "StatisticsTracker";
    private static final StatisticsTracker INSTANCE = new StatisticsTracker();

    private final AtomicLong sequence = new AtomicLong();
    private final Map<String, Long> started = new ConcurrentHashMap<>();

    private StatisticsTracker() {
    }

    public static StatisticsTracker getInstance() {
        return INSTANCE;
    }

    public void ctrlClicked(String name) {
        ControlTracker.get().ctrlClicked(name);
    }

    /** A new id for one run of the operation (module and point name it). */
    public String genStatisticId(String module, String point) {
        return module + "|" + point + "|" + sequence.incrementAndGet();
    }

    public void begin(String statisticId) {
        if (statisticId != null) {
            started.put(statisticId, SystemClock.elapsedRealtime());
        }
    }

    public void commitSuccess(String statisticId) {
        Logger.i(TAG, "success ", statisticId, " in ", elapsed(statisticId), " ms");
    }

    public void commitFailed(String statisticId, String code) {
        Logger.i(TAG, "failed ", statisticId, " code=", code, " in ", elapsed(statisticId), " ms");
    }

    private long elapsed(String statisticId) {
        Long start = statisticId == null ? null : started.remove(statisticId);
        return start == null ? -1L : SystemClock.elapsedRealtime() - start;
    }
}
