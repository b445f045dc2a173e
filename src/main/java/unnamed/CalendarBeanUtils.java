package unnamed;

import com.alibaba.android.dingtalkbase.models.calendar.CalendarBean;

import java.util.concurrent.TimeUnit;

/**
 * Arithmetic on calendar days.
 */
public final class CalendarBeanUtils {
    private CalendarBeanUtils() {
    }

    /** Days from one day to another: 1 for the next day, negative for an earlier one. */
    public static int daysBetween(CalendarBean from, CalendarBean to) {
        // Noon to noon keeps a daylight saving shift from rounding a day away.
        long fromNoon = from.toCalendar().getTimeInMillis() + TimeUnit.HOURS.toMillis(12);
        long toNoon = to.toCalendar().getTimeInMillis() + TimeUnit.HOURS.toMillis(12);
        return (int) Math.round((toNoon - fromNoon) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** Whether both are the same day; false when either is null. */
    public static boolean isSameDay(CalendarBean a, CalendarBean b) {
        return a != null && a.equals(b);
    }
}
