package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Day keys of fixed-date events: such an event is stored at midnight UTC of its date, and its key
 * is the local midnight of that same date, so it files under the day the user sees.
 */
public final class DateKeyUtils {
    private DateKeyUtils() {
    }

    public static long toDateKey(long utcMillis) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcMillis);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local.getTimeInMillis();
    }
}
