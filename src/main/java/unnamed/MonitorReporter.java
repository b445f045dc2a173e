package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.alimei.framework.perf.MonitorPriority;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures the mail SDK's operations (module and key): start, then end (dropped) or finish
 * (duration logged); success and failure counts go to the log too.
 */
public final class MonitorReporter {
    private static final String TAG = "MonitorReporter";
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    private MonitorReporter() {
    }

    public static void startMonitor(MonitorPriority priority, String module, String key) {
        STARTS.put(module + "/" + key, SystemClock.elapsedRealtime());
    }

    /** Stops measuring without a report (nothing was done). */
    public static void endMonitor(MonitorPriority priority, String module, String key) {
        STARTS.remove(module + "/" + key);
    }

    public static void finishMonitor(MonitorPriority priority, String module, String key) {
        Long start = STARTS.remove(module + "/" + key);
        if (start != null) {
            Log.i(TAG, priority + " " + module + "/" + key + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void reportSuccess(MonitorPriority priority, String module, String key, String detail) {
        Log.i(TAG, priority + " " + module + "/" + key + " success " + detail);
    }

    public static void reportFailure(MonitorPriority priority, String module, String key, String code,
            String account, String message) {
        Log.w(TAG, priority + " " + module + "/" + key + " failure " + code + " " + account + " " + message);
    }
}
