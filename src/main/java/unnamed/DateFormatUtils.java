package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Dates of media items as the user reads them, for accessibility descriptions.
 */
public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** The date of a moment (ms), in the device's date format. */
    public static String formatDate(long millis) {
        return formatDate(com.alibaba.doraemon.Doraemon.getContext(), millis);
    }

    /**
     * @param time seconds or milliseconds since the epoch (media stores keep either)
     */
    public static String formatDate(Context context, long time) {
        if (time <= 0) {
            return "";
        }
        long millis = time < 1_000_000_000_000L ? time * 1000 : time;
        return DateFormat.getDateFormat(context).format(new Date(millis));
    }
}
