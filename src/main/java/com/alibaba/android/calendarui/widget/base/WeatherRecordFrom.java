package com.alibaba.android.calendarui.widget.base;

/**
 * Where in the calendar a day's weather was tapped.
 */
public enum WeatherRecordFrom {
    DAY_VIEW,
    WEEK_VIEW,
    MONTH_VIEW
}
