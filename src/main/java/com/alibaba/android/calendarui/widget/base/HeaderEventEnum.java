package com.alibaba.android.calendarui.widget.base;

/**
 * Which events the header above the timeline of the day and week views holds.
 */
public enum HeaderEventEnum {
    /** Only all-day events. */
    AllDay,
    /** All-day events and events over more than one day lasting 24 hours or more. */
    AllDayAndMultiDayOver24Hour
}
