package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Custom-event tracking by numeric event id. No analytics server exists, so each event is written
 * as a log line with its id, name and arguments.
 */
public final class Tracker {
    private static final String TAG = "Tracker";

    private Tracker() {
    }

    public static void trackEvent(int eventId, String eventName, Map<String, String> args) {
        Log.i(TAG, eventId + " " + eventName + (args == null ? "" : " " + args));
    }
}
