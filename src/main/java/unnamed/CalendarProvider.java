package unnamed;

import java.util.Calendar;

/**
 * Calendars set up the way the user reads weeks.
 */
public final class CalendarProvider {
    private CalendarProvider() {
    }

    /** Now, with the week starting on the day the user chose. */
    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(CalendarSettings.getOneWeekStartDay().getCalendarDay());
        return calendar;
    }
}
