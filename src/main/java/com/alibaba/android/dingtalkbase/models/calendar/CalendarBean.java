/*
 * Holds a calendar day as three plain numbers, with value equality so it can serve as a map key,
 * and converts to and from java.util.Calendar.
 */
package com.alibaba.android.dingtalkbase.models.calendar;

import java.util.Calendar;

/**
 * A calendar day: year, month (0-based, as in {@link Calendar}) and day of month.
 */
public class CalendarBean {
    private final int year;
    private final int month;
    private final int day;

    public CalendarBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Reads the fields in the calendar's own time zone; no time of day is kept.
     */
    public static CalendarBean fromCalendar(Calendar calendar) {
        return new CalendarBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Midnight at the start of the day, in the default time zone. */
    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight; a lenient Calendar rolls an
        // out-of-range day into the next month.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarBean)) {
            return false;
        }
        CalendarBean other = (CalendarBean) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Equal days give equal hashes, as equals needs; e.g. 2024, 0, 15 gives (24288 + 0) * 31 +
        // 15 = 752943.
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        // The month is shown 1-based and unpadded: 2024, 0, 5 prints 2024-1-5.
        return year + "-" + (month + 1) + "-" + day;
    }
}
