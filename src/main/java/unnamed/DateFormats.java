package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats of the meeting lists; a new format each call, as SimpleDateFormat is not thread-safe. */
public final class DateFormats {
    private DateFormats() {
    }

    /** Month, day and time of day, e.g. "03-16 14:30". */
    public static SimpleDateFormat dateTimeFormat() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    }
}
