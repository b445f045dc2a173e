package com.alibaba.android.calendar.enumeration;

import java.util.Calendar;

/**
 * The day a calendar week starts on, with the matching {@link Calendar} day constant.
 */
public enum EnumCalendarOneWeekStartDay {
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY);

    private final int calendarDay;

    EnumCalendarOneWeekStartDay(int calendarDay) {
        this.calendarDay = calendarDay;
    }

    /** The {@link Calendar#SUNDAY} ... {@link Calendar#SATURDAY} value. */
    public int getCalendarDay() {
        return calendarDay;
    }

    /** The start day for a {@link Calendar} day constant, or null for any other value. */
    public static EnumCalendarOneWeekStartDay fromCalendarDay(int calendarDay) {
        for (EnumCalendarOneWeekStartDay day : values()) {
            if (day.calendarDay == calendarDay) {
                return day;
            }
        }
        return null;
    }
}
