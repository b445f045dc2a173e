/*
 * Checks three calendar helpers under Robolectric. The lunar label stays empty until the
 * "show_lunar" preference is set. CalendarBean values support day arithmetic. An event's time
 * range is shown as text, and an event that runs past midnight is split into numbered parts by
 * day. Every date comes from the day helper, so each starts at local midnight.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.calendar.data.CalendarEventItem;
import com.alibaba.android.dingtalkbase.models.calendar.CalendarBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {

    /**
     * clear() drops the current time of day and milliseconds first, so two calls for the same day
     * give equal instants at local midnight. Months are zero-based, which is why callers pass the
     * Calendar month constants.
     */
    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar;
    }

    @Test
    public void lunarDateShowsOnlyWhenTheUserShowsIt() {
        Calendar newYear = day(2024, Calendar.FEBRUARY, 10);
        // Before the preference is written, the label is expected to be empty, so the lunar date
        // is hidden by default.
        assertEquals("", LunarUtils.getLunarText(newYear));
        // commit() writes synchronously, so the very next call already reads the new value.
        AppContextHolder.getAppContext().getSharedPreferences("calendar_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("show_lunar", true).commit();
        assertEquals("农历正月初一", LunarUtils.getLunarText(newYear));
        assertEquals("农历腊月廿三", LunarUtils.getLunarText(day(2024, Calendar.FEBRUARY, 2)));
        assertEquals("农历闰六月初一", LunarUtils.getLunarText(day(2025, Calendar.JULY, 25)));
    }

    @Test
    public void daysBetweenCountsCalendarDays() {
        CalendarBean first = CalendarBean.fromCalendar(day(2024, Calendar.FEBRUARY, 27));
        // 2024 is a leap year, so counting from the 27th passes the 28th and 29th: 27 to 28 to 29
        // to the 1st gives 3. Counting back to January 31 gives -27, so the result is signed.
        assertEquals(3, CalendarBeanUtils.daysBetween(first, CalendarBean.fromCalendar(day(2024, Calendar.MARCH, 1))));
        assertEquals(-27, CalendarBeanUtils.daysBetween(first, CalendarBean.fromCalendar(day(2024, Calendar.JANUARY, 31))));
        assertTrue(CalendarBeanUtils.isSameDay(first, CalendarBean.fromCalendar(day(2024, Calendar.FEBRUARY, 27))));
        // A null second day yields false rather than an exception.
        assertFalse(CalendarBeanUtils.isSameDay(first, null));
    }

    @Test
    public void timeRangeShowsThePartOfTheEventOnTheDay() {
        long start = day(2024, Calendar.MARCH, 1).getTimeInMillis();
        long hour = 3600_000L;
        // Start at 9 h and end at 10.5 h after midnight give 09:00-10:30 for a plain timed event.
        assertEquals("09:00-10:30", EventTextFormatter.formatTimeRange(start + 9 * hour, start + 10 * hour + 1800_000L,
                start, false, false, false, ""));
        CalendarEventItem overnight = new CalendarEventItem();
        overnight.startMillis = start + 22 * hour;
        overnight.endMillis = start + 26 * hour;
        // The event runs from 22 h to 26 h, two hours past midnight. Seen from the first day, only
        // 22:00-24:00 shows, as part 1 of 2. Seen from the next midnight (start + 24 h), the call
        // below gives 00:00-02:00, part 2 of 2.
        assertEquals("22:00-24:00 (1/2)", EventTextFormatter.formatTimeRange(overnight.startMillis, overnight.endMillis,
                start, false, true, false, SpannableHelper.buildTimeSpec(overnight, start)));
        assertEquals("00:00-02:00 (2/2)", EventTextFormatter.formatTimeRange(overnight.startMillis, overnight.endMillis,
                start + 24 * hour, false, true, false, SpannableHelper.buildTimeSpec(overnight, start + 24 * hour)));
        // With the all-day flag set, the times are ignored and the literal text is returned.
        assertEquals("All day", EventTextFormatter.formatTimeRange(start, start + 24 * hour, start, true, false, false, ""));
    }
}
