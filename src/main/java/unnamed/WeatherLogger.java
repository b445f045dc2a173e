package unnamed;

import android.util.Log;

/**
 * The calendar module's log: the parts of a message are joined and written under one tag.
 */
public final class WeatherLogger {
    private static final String TAG = "CalendarLog";

    private WeatherLogger() {
    }

    public static void log(String... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        Log.i(TAG, sb.toString());
    }
}
