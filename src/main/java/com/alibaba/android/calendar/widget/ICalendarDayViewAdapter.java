package com.alibaba.android.calendar.widget;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.models.calendar.CalendarBean;

/**
 * Makes the cell of one day in a month grid.
 */
public interface ICalendarDayViewAdapter {
    /**
     * @param recycleView the cell shown before at this index, or null; return it to reuse it
     * @param month       the month (0-based) the grid shows; days of other months are dimmed
     * @param index       the cell's index in the grid
     * @param selected    the selected day
     * @param populate    whether the cell's events should be filled in now
     */
    View getView(View recycleView, ViewGroup parent, int month, int index, CalendarBean bean, CalendarBean selected,
            boolean populate);
}
