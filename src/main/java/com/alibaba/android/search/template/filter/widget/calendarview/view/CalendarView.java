/*
 * Builds a month view as a 6 by 7 grid of day tiles, created once in the constructor and refilled
 * on each updateUi from the shown month, the selection, the tile size and the decorators. A tap on
 * a tile changes the selection list according to the mode and calls updateUi, and the arrows move
 * the shown month by one and redraw. The setters of flags, formatters and the selection mode only
 * store values, so updateUi must be called after them. The setters of month, tile size and
 * decorators redraw at once.
 */
package com.alibaba.android.search.template.filter.widget.calendarview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.search.template.filter.widget.calendarview.data.CalendarDay;
import com.alibaba.android.search.template.filter.widget.calendarview.data.DayViewDecorator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DayView;
import unnamed.TitleFormatter;
import unnamed.WeekDayFormatter;

/**
 * A month calendar: a header with the month's title and arrows to the months before and after,
 * the week days, and six weeks of day tiles starting on Sunday. Days are picked by tapping,
 * depending on the selection mode; decorators can change how days look.
 */
public class CalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;
    /** Show days of the months before and after in the first and last weeks. */
    public static final int SHOW_OTHER_MONTHS = 1;
    /** Show days outside the selectable range (there is no range limit here). */
    public static final int SHOW_OUT_OF_RANGE = 4;

    private final LinearLayout header;
    private final TextView monthTitle;
    private final IconFontTextView prevButton;
    private final IconFontTextView nextButton;
    private final LinearLayout weekDays;
    private final LinearLayout weeks;
    private final List<DayView> dayViews = new ArrayList<>();
    /**
     * The picked days in tap order. In range mode there are at most two, with the start first and
     * a later end second.
     */
    private final List<CalendarDay> selected = new ArrayList<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    /**
     * Always the first of a month, because every assignment goes through firstOfMonth.
     */
    private CalendarDay month = firstOfMonth(CalendarDay.today());
    private int selectionMode = SELECTION_MODE_SINGLE;
    private boolean allowClickOutside;
    private int showOtherDates;
    /**
     * Stays WRAP_CONTENT until a tile size is set.
     */
    private int tileWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int tileHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private WeekDayFormatter weekDayFormatter = new WeekDayFormatter();
    private TitleFormatter titleFormatter = new TitleFormatter();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        monthTitle = new TextView(context);
        prevButton = new IconFontTextView(context);
        nextButton = new IconFontTextView(context);
        // shift works from the first of the month, so stepping away from a 31-day month never
        // lands on a clamped day.
        prevButton.setOnClickListener(v -> setCurrentMonth(shift(month, -1)));
        nextButton.setOnClickListener(v -> setCurrentMonth(shift(month, 1)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        weekDays = new LinearLayout(context);
        addView(weekDays, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Six weeks fit any month: a 31-day month that starts on a Saturday reaches into the sixth
        // week.
        for (int w = 0; w < 6; w++) {
            LinearLayout week = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                DayView dayView = new DayView(context);
                // Each tile's listener reads the day that updateUi last set on that tile.
                dayView.setOnClickListener(v -> onDayClick((DayView) v));
                dayViews.add(dayView);
                week.addView(dayView);
            }
            weeks.addView(week);
        }
    }

    /** Puts the title and arrows into the header; subclasses style and place them. */
    public void styleHeader(@NonNull LinearLayout header, @NonNull TextView monthTitle, @NonNull IconFontTextView prev,
                            @NonNull IconFontTextView next) {
        header.addView(prev);
        header.addView(monthTitle, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        header.addView(next);
    }

    /** Builds the calendar with its current settings; the header is styled on the first call. */
    public void updateUi() {
        // An empty header means styleHeader has not run yet. Because it adds the title and arrows,
        // later calls skip this step.
        if (header.getChildCount() == 0) {
            monthTitle.setGravity(Gravity.CENTER);
            styleHeader(header, monthTitle, prevButton, nextButton);
        }
        monthTitle.setText(titleFormatter.format(month));
        weekDays.removeAllViews();
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            // Calendar.SUNDAY is 1, so i from 0 to 6 gives the Calendar constants for Sunday
            // through Saturday.
            label.setText(weekDayFormatter.format(Calendar.SUNDAY + i));
            weekDays.addView(label, new LayoutParams(tileWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Calendar cursor = month.getCalendar();
        // Steps back to the Sunday on or before the first. If the first is a Wednesday
        // (DAY_OF_WEEK 4), SUNDAY - 4 = -3 moves back three days; if the first is a Sunday, it
        // moves 0.
        cursor.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cursor.get(Calendar.DAY_OF_WEEK));
        for (DayView dayView : dayViews) {
            CalendarDay day = CalendarDay.from(cursor);
            dayView.setDay(day);
            boolean inMonth = day.isInMonth(month);
            dayView.setInMonth(inMonth);
            // INVISIBLE keeps the tile's space, so hidden days of other months do not shift the
            // grid.
            dayView.setVisibility(inMonth || (showOtherDates & SHOW_OTHER_MONTHS) != 0 ? VISIBLE : INVISIBLE);
            // Days of other months ignore taps unless clicks outside the month are allowed.
            dayView.setEnabled(inMonth || allowClickOutside);
            dayView.setSelectionState(selectionStateOf(day));
            dayView.setLayoutParams(new LayoutParams(tileWidth, tileHeight));
            // Decorators run after the base state is set and in list order, so their changes land
            // on top of it and a later decorator lands on an earlier one.
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(dayView);
                }
            }
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void setCurrentMonth(CalendarDay day) {
        month = firstOfMonth(day);
        updateUi();
    }

    public CalendarDay getCurrentMonth() {
        return month;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        // Dropping the picks keeps days chosen under another mode's rules out of the new mode; the
        // view is not redrawn here.
        selected.clear();
    }

    public void setAllowClickDaysOutsideCurrentMonth(boolean allow) {
        allowClickOutside = allow;
    }

    public void setShowOtherDates(int flags) {
        showOtherDates = flags;
    }

    public void setLeftArrowText(int resId) {
        prevButton.setText(resId);
    }

    public void setRightArrowText(int resId) {
        nextButton.setText(resId);
    }

    public void setWeekDayFormatter(WeekDayFormatter formatter) {
        weekDayFormatter = formatter;
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
    }

    /** Width and height of a day tile in pixels. */
    public void setTileSize(int size) {
        tileWidth = size;
        tileHeight = size;
        updateUi();
    }

    public void setTileWidth(int width) {
        tileWidth = width;
        updateUi();
    }

    public void setTileHeight(int height) {
        tileHeight = height;
        updateUi();
    }

    /** Sets the tile width while the view is being measured, without a new layout request. */
    public void setTileWidthDuringMeasure(int width) {
        // Writing the existing params in place, instead of calling setLayoutParams, does not
        // request a new layout while one is being measured. An unchanged width returns early.
        if (width == tileWidth) {
            return;
        }
        tileWidth = width;
        for (int i = 0; i < weekDays.getChildCount(); i++) {
            weekDays.getChildAt(i).getLayoutParams().width = width;
        }
        for (DayView dayView : dayViews) {
            dayView.getLayoutParams().width = width;
        }
    }

    public void setDecorators(List<DayViewDecorator> newDecorators) {
        decorators.clear();
        if (newDecorators != null) {
            decorators.addAll(newDecorators);
        }
        updateUi();
    }

    /** The picked days in order; for a range its two ends (one while only the start is picked). */
    public List<CalendarDay> getSelectedDates() {
        // Returns a copy, so callers cannot change the selection.
        return new ArrayList<>(selected);
    }

    private void onDayClick(DayView dayView) {
        CalendarDay day = dayView.getDay();
        if (day == null || selectionMode == SELECTION_MODE_NONE) {
            return;
        }
        if (selectionMode == SELECTION_MODE_SINGLE) {
            selected.clear();
            selected.add(day);
        } else if (selectionMode == SELECTION_MODE_MULTIPLE) {
            // In multiple mode, a tap on a picked day removes it and a tap on any other day adds
            // it.
            if (!selected.remove(day)) {
                selected.add(day);
            }
        } else if (selected.size() == 1 && day.compareTo(selected.get(0)) > 0) {
            selected.add(day);
        } else {
            selected.clear();
            selected.add(day);
        }
        updateUi();
    }

    /**
     * Returns 1 for a picked day, 2 for a day strictly between the two ends of a full range, and 0
     * otherwise; the ends themselves get 1.
     */
    private int selectionStateOf(CalendarDay day) {
        if (selected.contains(day)) {
            return 1;
        }
        if (selectionMode == SELECTION_MODE_RANGE && selected.size() == 2
                && day.compareTo(selected.get(0)) > 0 && day.compareTo(selected.get(1)) < 0) {
            return 2;
        }
        return 0;
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return new CalendarDay(day.getYear(), day.getMonth(), 1);
    }

    private static CalendarDay shift(CalendarDay month, int months) {
        Calendar calendar = month.getCalendar();
        calendar.add(Calendar.MONTH, months);
        return CalendarDay.from(calendar);
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: 44 dp at density 3 is 132 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
