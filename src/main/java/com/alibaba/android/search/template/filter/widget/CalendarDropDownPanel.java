package com.alibaba.android.search.template.filter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.search.template.filter.widget.calendarview.data.CalendarDay;

import java.util.List;

import unnamed.R;

/**
 * The date filter panel: a calendar to pick a day or a span of days, with reset and confirm. On
 * confirm the listener gets the first and last day picked (the same day for one day), or nulls
 * after a reset.
 */
public class CalendarDropDownPanel extends DropDownPopupPanel {
    private final OnDateRangeListener listener;
    private FilterCalendarView calendarView;

    /** Told of the picked days when the panel is confirmed. */
    public interface OnDateRangeListener {
        void onDateRange(CalendarDay first, CalendarDay last);
    }

    public CalendarDropDownPanel(@NonNull Context context, boolean youngMode, OnDateRangeListener listener) {
        super(context, youngMode);
        this.listener = listener;
    }

    @Override
    public View createExtraView(@NonNull FrameLayout container) {
        View panel = LayoutInflater.from(container.getContext()).inflate(R.layout.search_filter_date_panel, null);
        calendarView = panel.findViewById(R.id.filter_calendar);
        calendarView.setYoungUiEnabled(youngMode);
        panel.findViewById(R.id.btn_reset).setOnClickListener(v -> {
            calendarView.setSelectionMode(FilterCalendarView.SELECTION_MODE_RANGE);
            calendarView.updateUi();
        });
        panel.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            List<CalendarDay> days = calendarView.getSelectedDates();
            if (listener != null) {
                listener.onDateRange(days.isEmpty() ? null : days.get(0), days.isEmpty() ? null : days.get(days.size() - 1));
            }
            dismiss();
        });
        return panel;
    }
}
