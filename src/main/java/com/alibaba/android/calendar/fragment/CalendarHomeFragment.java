/*
 * Builds the month view from the fragment's arguments and keeps it in step with the synced events.
 * onCreateView reads the bottom padding and the start day, then wires the header buttons and the
 * pager's select, click and page listeners. setupMonths then draws the week header and hands the
 * pager a DayCellAdapter. The adapter builds each day cell on demand: it asks CalendarSyncHelper
 * for that day's events through eventsOf and compares the day with selectedDay to decide the
 * highlight. Between onStart and onStop the fragment listens for calendar changes and rebinds the
 * grids. Later changes of the selection, from taps, the today button and new intents, all go
 * through selectDay.
 */
package com.alibaba.android.calendar.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.calendar.activity.CalendarSettingRouteActivity;
import com.alibaba.android.calendar.base.interfaces.CalendarFragment;
import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.widget.CalendarBaseMonthViewPager;
import com.alibaba.android.calendar.widget.CalendarDiurnalMoreEventView;
import com.alibaba.android.calendar.widget.CalendarMonthView;
import com.alibaba.android.calendar.widget.ICalendarDayViewAdapter;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.calendar.widget.dialog.CalendarMoreEventListDialogFragment;
import com.alibaba.android.calendar.widget.filter.CalendarFolderFilterBottomDialogFragment;
import com.alibaba.android.dingtalkbase.models.calendar.CalendarBean;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.CalendarProvider;
import unnamed.CalendarSyncHelper;
import unnamed.DensityUtils;
import unnamed.DiurnalViewEvent;
import unnamed.EventTitleHelper;
import unnamed.FolderManager;
import unnamed.R;
import unnamed.ResourceUtils;

/**
 * The calendar's home page: the month grid with each day's first events and a "+N" cell for the
 * rest, swiped month by month. Tapping a day selects it and, when it has events, lists them in a
 * bottom sheet. The header moves back to today, opens the filter of the user's own calendar and
 * the calendar settings.
 */
public class CalendarHomeFragment extends CalendarFragment implements CalendarSyncHelper.Listener {
    /** Events shown in a day cell before the rest are counted in the "+N" cell. */
    public static final int MAX_EVENTS_IN_CELL = 2;

    public CalendarBaseMonthViewPager monthPager;
    public TextView monthTitle;
    public LinearLayout weekHeader;
    /**
     * Set before setupMonths, because the pager takes its start month from this day.
     * DayCellAdapter compares each cell with this field to decide the highlight.
     */
    public CalendarBean selectedDay;
    /**
     * The first day of the week the grids were last built with. onStart compares it with the
     * provider's current value to decide between a full rebuild and a plain refresh.
     */
    public int firstDayOfWeek;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calendar_fragment_home, container, false);
        Bundle args = getArguments();
        // A missing argument bundle or key gives 0, so the root then gets no bottom padding.
        int bottom = args == null ? 0 : args.getInt("default_bottom_height", 0);
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottom);
        monthTitle = root.findViewById(R.id.tv_calendar_month_title);
        weekHeader = root.findViewById(R.id.ll_calendar_week_header);
        monthPager = root.findViewById(R.id.vp_calendar_month);
        root.findViewById(R.id.tv_calendar_today).setOnClickListener(v -> selectDay(today()));
        root.findViewById(R.id.tv_calendar_filter).setOnClickListener(v -> showFilter());
        root.findViewById(R.id.tv_calendar_setting).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), CalendarSettingRouteActivity.class)));

        long date = args == null ? 0L : args.getLong(CalendarInterface.EXTRA_DATE, 0L);
        // A missing, zero or negative date falls back to today.
        selectedDay = date > 0 ? dayOf(date) : today();
        // The listeners must be set before setupMonths. The pager copies them into each month view
        // only when instantiateItem creates that view, so views created earlier would keep null
        // listeners.
        monthPager.setOnItemSelectListener(new CalendarMonthView.OnItemSelectListener() {
            @Override
            public void onItemSelect(CalendarBean bean) {
                selectDay(bean);
            }
        });
        monthPager.setOnItemClickListener(new CalendarMonthView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CalendarBean item) {
                showDayEvents(item);
            }
        });
        // Swiping changes only the title. The selected day stays where it was until a day is
        // tapped.
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateMonthTitle();
            }
        });
        setupMonths();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered only between onStart and onStop, so onCalendarChanged
        // refreshes the grids only while the fragment is started.
        CalendarSyncHelper.addListener(this);
        // If the provider's first day of the week differs from the one the grids were built with,
        // setup replaces the adapter and returns to the month of selectedDay. Otherwise refresh
        // rebinds the existing grids, so events synced while the fragment was stopped appear.
        if (firstDayOfWeek != CalendarProvider.getCalendar().getFirstDayOfWeek()) {
            setupMonths();
        } else {
            monthPager.refresh();
        }
    }

    @Override
    public void onStop() {
        CalendarSyncHelper.removeListener(this);
        super.onStop();
    }

    @Override
    public void onCalendarChanged() {
        // monthPager is null until onCreateView has run.
        if (monthPager != null) {
            monthPager.refresh();
        }
    }

    /** An intent with a day (ms) in {@link CalendarInterface#EXTRA_DATE} moves the calendar there. */
    @Override
    public void onNewIntent(Intent intent) {
        long date = intent == null ? 0L : intent.getLongExtra(CalendarInterface.EXTRA_DATE, 0L);
        // An intent that arrives before the view exists is ignored; its date is not kept for
        // later.
        if (date > 0 && monthPager != null) {
            selectDay(dayOf(date));
        }
    }

    public void selectDay(CalendarBean day) {
        // The field is set before the pager redraws. DayCellAdapter highlights by comparing with
        // this field rather than with the pager's copy, so setting it later would leave the old
        // day highlighted.
        selectedDay = day;
        monthPager.setSelectedDay(day);
        updateMonthTitle();
    }

    /** The events of the day, in start order, as the filter lets them through. */
    public List<ICalendarViewEvent> eventsOf(CalendarBean day) {
        // The range runs from the day's toCalendar() time to the same time one calendar day later.
        // Adding a calendar day instead of 24 hours keeps the range right on days of 23 or 25
        // hours.
        long start = day.toCalendar().getTimeInMillis();
        Calendar end = day.toCalendar();
        end.add(Calendar.DAY_OF_MONTH, 1);
        return CalendarSyncHelper.getEvents(start, end.getTimeInMillis());
    }

    private void showDayEvents(CalendarBean day) {
        List<ICalendarViewEvent> events = eventsOf(day);
        // A day with no events opens nothing.
        if (!events.isEmpty()) {
            CalendarMoreEventListDialogFragment.showForDay(getActivity(), events, day.toCalendar().getTimeInMillis());
        }
    }

    private void showFilter() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, and a finishing activity cannot show the bottom
        // sheet, so both cases return early.
        if (activity == null || !DensityUtils.isActivityAlive(activity)) {
            return;
        }
        CalendarFolderFilterBottomDialogFragment filter = new CalendarFolderFilterBottomDialogFragment();
        Bundle args = new Bundle();
        args.putString("folderid", FolderManager.FOLDER_MINE);
        filter.setArguments(args);
        filter.show(activity.getSupportFragmentManager(), "CalendarFolderFilter");
    }

    private void setupMonths() {
        // The value is re-read here so that the check in onStart compares against what the grids
        // were actually built with.
        firstDayOfWeek = CalendarProvider.getCalendar().getFirstDayOfWeek();
        bindWeekHeader();
        monthPager.setup(selectedDay, firstDayOfWeek, new DayCellAdapter());
        updateMonthTitle();
    }

    private void bindWeekHeader() {
        // setupMonths can run again from onStart, so the old day names are removed first.
        weekHeader.removeAllViews();
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed by the Calendar day constants 1 to 7. For firstDayOfWeek
            // MONDAY (2), i=0 gives (1+0)%7+1=2 (Monday) and i=6 gives (1+6)%7+1=1 (Sunday).
            int day = (firstDayOfWeek - 1 + i) % 7 + 1;
            TextView name = new TextView(requireContext());
            name.setGravity(Gravity.CENTER);
            name.setText(names[day]);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(ResourceUtils.getColor(requireContext(), R.color.ui_common_level3_base_color));
            // Width 0 with weight 1 gives seven equal columns.
            weekHeader.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void updateMonthTitle() {
        Calendar month = monthPager.getCurrentMonth();
        // The skeleton "yMMMM" asks for the year and the full month name in the order and form of
        // the current locale.
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMM");
        monthTitle.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(month.getTime()));
    }

    private static CalendarBean today() {
        return CalendarBean.fromCalendar(Calendar.getInstance());
    }

    private static CalendarBean dayOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return CalendarBean.fromCalendar(calendar);
    }

    /** A day cell: the day number, the first events of the day and a "+N" cell for the rest. */
    private class DayCellAdapter implements ICalendarDayViewAdapter {
        @Override
        public View getView(View recycleView, ViewGroup parent, int month, int index, CalendarBean bean,
                CalendarBean selected, boolean populate) {
            // A recycled cell is reused only if it is a LinearLayout. Its children are always
            // cleared, because the whole cell is rebuilt.
            LinearLayout cell = recycleView instanceof LinearLayout ? (LinearLayout) recycleView
                    : new LinearLayout(parent.getContext());
            cell.removeAllViews();
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtils.getDimensionPixelSize(parent.getContext(), R.dimen.calendar_month_day_cell_height)));
            boolean isSelected = bean.equals(selectedDay);
            cell.setBackgroundColor(isSelected
                    ? ResourceUtils.getColor(parent.getContext(), R.color.calendar_selected_day_bg) : 0);

            TextView number = new TextView(parent.getContext());
            number.setGravity(Gravity.CENTER_HORIZONTAL);
            number.setText(String.valueOf(bean.getDay()));
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // today() is computed again for each cell, so a grid rebound after midnight marks the
            // new day.
            boolean isToday = bean.equals(today());
            number.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
            // Today is shown in blue. Other days of the page's month use the level-1 color, and
            // the leading and trailing days of the neighbouring months use the level-4 color.
            number.setTextColor(ResourceUtils.getColor(parent.getContext(), isToday ? R.color.ui_common_blue1_color
                    : bean.getMonth() == month ? R.color.ui_common_level1_base_color : R.color.ui_common_level4_base_color));
            cell.addView(number);

            // Each bind queries the events for every cell; with ROW_COUNT 6 that is 42 queries per
            // month grid.
            List<ICalendarViewEvent> events = eventsOf(bean);
            // For example, a day with 5 events gets 2 chips, and the remaining 3 go to the "+N"
            // cell below. A day with 2 or fewer events gets only chips.
            for (int i = 0; i < Math.min(MAX_EVENTS_IN_CELL, events.size()); i++) {
                ICalendarViewEvent event = events.get(i);
                TextView chip = new TextView(parent.getContext());
                chip.setSingleLine(true);
                chip.setEllipsize(TextUtils.TruncateAt.END);
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                chip.setTextColor(event.getCardStyleTitleColor());
                chip.setBackgroundColor(event.getCardStyleBodyColor());
                chip.setText(EventTitleHelper.instance.getDisplayTitle(event, event.getSubject()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 1;
                cell.addView(chip, params);
            }
            if (events.size() > MAX_EVENTS_IN_CELL) {
                // subList returns a view backed by the events list, so it is copied into a list of
                // its own.
                List<ICalendarViewEvent> more = new ArrayList<>(events.subList(MAX_EVENTS_IN_CELL, events.size()));
                // The first of the remaining events is passed as the cell's event, together with
                // all of them and the start time of the day.
                DiurnalViewEvent viewEvent = new DiurnalViewEvent(more.get(0), more,
                        bean.toCalendar().getTimeInMillis());
                CalendarDiurnalMoreEventView moreView = new CalendarDiurnalMoreEventView(parent.getContext(), viewEvent);
                int height = DensityUtils.dp2px(parent.getContext(), 16F);
                // The height is set on the view and on its layout params alike. refreshPadding
                // runs afterwards so the paddings are applied to the new height.
                moreView.setShowHeight(height);
                moreView.refreshPadding();
                cell.addView(moreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return cell;
        }
    }
}
