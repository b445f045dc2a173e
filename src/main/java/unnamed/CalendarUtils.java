package unnamed;

import java.util.Calendar;

/**
 * Size arithmetic of calendar views, and the day and time parts of calendar times.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** Side padding that centres the header's text over a day tile: (tile - icon) / 2, never negative. */
    public static int computeHeaderPadding(int tileWidth, int iconSize) {
        return Math.max(0, (tileWidth - iconSize) / 2);
    }

    /** The width of one of the columns in the width less the padding; 0 for no columns. */
    public static int computeTileWidth(int width, int paddingLeft, int paddingRight, int columns) {
        if (columns <= 0) {
            return 0;
        }
        return (width - paddingLeft - paddingRight) / columns;
    }

    /** A copy of the time set to the start (00:00:00.000) of its day. */
    public static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** The hour of day (0-23). */
    public static int getHour(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }
}
