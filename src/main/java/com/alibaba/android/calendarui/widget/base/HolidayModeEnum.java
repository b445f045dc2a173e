package com.alibaba.android.calendarui.widget.base;

/**
 * The holiday mark a calendar day carries in the calendar views.
 */
public enum HolidayModeEnum {
    /** No mark: an ordinary day. */
    NONE
}
