package com.alibaba.android.search.template.filter.widget.calendarview.data;

import unnamed.DayView;

/**
 * Changes how some days of the calendar look: shouldDecorate picks the days, decorate changes
 * their views.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayView dayView);
}
