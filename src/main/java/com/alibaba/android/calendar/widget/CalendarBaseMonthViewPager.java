package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.models.calendar.CalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Pages of month grids ({@link CalendarMonthView}), one month a page, swiped sideways. The pager
 * starts at the month of the selected day; each grid shows six weeks from the week that holds
 * the first of its month, starting on the chosen first day of the week.
 */
public class CalendarBaseMonthViewPager extends ViewPager {
    /** Months reachable on either side of the start month. */
    public static final int MONTH_RANGE = 1200;
    public static final int ROW_COUNT = 6;

    public final List<CalendarMonthView> monthViews = new ArrayList<>();
    public Calendar baseMonth;
    public CalendarBean selectedDay;
    public int firstDayOfWeek = Calendar.SUNDAY;
    public ICalendarDayViewAdapter dayViewAdapter;
    public CalendarMonthView.OnItemSelectListener itemSelectListener;
    public CalendarMonthView.OnItemClickListener itemClickListener;

    public CalendarBaseMonthViewPager(@NonNull Context context) {
        this(context, null);
    }

    public CalendarBaseMonthViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the months around the selected day; call once the listeners are set. */
    public void setup(CalendarBean selectedDay, int firstDayOfWeek, ICalendarDayViewAdapter adapter) {
        this.selectedDay = selectedDay;
        this.firstDayOfWeek = firstDayOfWeek;
        this.dayViewAdapter = adapter;
        this.baseMonth = monthOf(selectedDay);
        setAdapter(new MonthAdapter());
        setCurrentItem(MONTH_RANGE, false);
    }

    public void setOnItemSelectListener(CalendarMonthView.OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void setOnItemClickListener(CalendarMonthView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Selects the day, moves to its month and redraws the grids. */
    public void setSelectedDay(CalendarBean day) {
        selectedDay = day;
        if (baseMonth == null) {
            return;
        }
        Calendar month = monthOf(day);
        int offset = (month.get(Calendar.YEAR) - baseMonth.get(Calendar.YEAR)) * 12
                + month.get(Calendar.MONTH) - baseMonth.get(Calendar.MONTH);
        int position = Math.max(0, Math.min(2 * MONTH_RANGE, MONTH_RANGE + offset));
        if (position != getCurrentItem()) {
            setCurrentItem(position, false);
        }
        refresh();
    }

    /** The first day of the month shown now. */
    public Calendar getCurrentMonth() {
        return monthAt(getCurrentItem());
    }

    /** Binds every grid again, e.g. after the events changed. */
    public void refresh() {
        for (CalendarMonthView view : monthViews) {
            bind(view, (Integer) view.getTag());
        }
    }

    private Calendar monthAt(int position) {
        Calendar month = (Calendar) baseMonth.clone();
        month.add(Calendar.MONTH, position - MONTH_RANGE);
        return month;
    }

    private void bind(CalendarMonthView view, int position) {
        Calendar month = monthAt(position);
        Calendar first = (Calendar) month.clone();
        int lead = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        first.add(Calendar.DAY_OF_MONTH, -lead);
        List<CalendarBean> days = new ArrayList<>(ROW_COUNT * 7);
        for (int i = 0; i < ROW_COUNT * 7; i++) {
            days.add(CalendarBean.fromCalendar(first));
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        view.bindData(selectedDay, month, days, this);
    }

    private static Calendar monthOf(CalendarBean day) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(day.getYear(), day.getMonth(), 1);
        return month;
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2 * MONTH_RANGE + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            CalendarMonthView view = new CalendarMonthView(container.getContext(), ROW_COUNT);
            view.setTag(position);
            view.setICalendarDayViewAdapter(dayViewAdapter);
            view.setOnItemSelectListener(itemSelectListener);
            view.setOnItemClickListener(itemClickListener);
            bind(view, position);
            container.addView(view);
            monthViews.add(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            monthViews.remove(object);
        }
    }
}
