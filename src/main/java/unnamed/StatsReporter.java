package unnamed;

import android.util.Log;

/** Counts the long link's notable events by name (in the log: no analytics server is reached). */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void report(String event) {
        Log.i("LwpStats", "event " + event);
    }
}
