/*
 * Holds one calendar day as three final fields, compared year first, then month, then day, with
 * equals and hashCode built on the same three. getCalendar turns a day back into a Calendar at the
 * start of that day, and from reads one out of a Calendar. Instances never change, so they can sit
 * in lists and sets.
 */
package com.alibaba.android.search.template.filter.widget.calendarview.data;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day of the calendar: year, month (0 for January) and day of the month, in the device's time
 * zone.
 */
public final class CalendarDay implements Serializable, Comparable<CalendarDay> {
    private static final long serialVersionUID = 1928302264719853320L;

    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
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

    /** The start of the day. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time fields, so the result is midnight instead of the current time.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public boolean isInMonth(CalendarDay monthDay) {
        // Compares only year and month; a null month never matches.
        return monthDay != null && year == monthDay.year && month == monthDay.month;
    }

    @Override
    public int compareTo(CalendarDay other) {
        if (year != other.year) {
            return Integer.compare(year, other.year);
        }
        if (month != other.month) {
            return Integer.compare(month, other.month);
        }
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // With month 0 to 11 and day 1 to 31, every day gets its own number. For example, year 1,
        // month 2, day 3 gives (12 + 2) * 32 + 3 = 451.
        return (year * 12 + month) * 32 + day;
    }

    @Override
    public String toString() {
        // The month is printed counting from 1, so month 2 prints as 3.
        return year + "-" + (month + 1) + "-" + day;
    }
}
