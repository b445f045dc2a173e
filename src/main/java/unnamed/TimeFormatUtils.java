package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats times (epoch milliseconds) for the history lists. */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /** The day of a time, e.g. "2024-03-16". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
