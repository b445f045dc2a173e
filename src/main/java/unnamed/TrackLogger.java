package unnamed;

import android.util.Log;

import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.util.HashMap;
import java.util.Map;

/**
 * Records usage events (through the app's statistics) and writes module logs.
 */
public final class TrackLogger {
    private static final String TAG = "TrackLogger";

    private TrackLogger() {
    }

    /** Records the event with its arguments given as key, value, key, value ... */
    public static void trackEvent(String event, String... keyValues) {
        Map<String, String> args = new HashMap<>();
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                args.put(keyValues[i], keyValues[i + 1]);
            }
        }
        DoraemonUT.ctrlClicked(null, event, args);
    }

    /** Logs a module's event with its message and arguments. */
    public static void log(String module, String event, String message, Map<String, String> args) {
        Log.i(TAG, module + "/" + event + ": " + message + (args == null ? "" : " " + args));
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
