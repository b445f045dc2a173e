/*
 * Lays out one month as a grid of seven columns by rowCount rows of day views built by an
 * ICalendarDayViewAdapter, behind which a full-size text view shows the month number. bindData
 * stores the month and its day beans, picks the bean treated as selected, then populateDayViews
 * creates or refreshes the month index view and asks the adapter for each day view, reusing the
 * child in the same slot. Because the index view is added before any day view, bean i maps to
 * child i + 1 in layout, hit testing and recycling. Clicks reach two listener interfaces, and the
 * digit colour follows ThemePrefs while attached.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.models.calendar.CalendarBean;
import com.alibaba.android.dingtalkui.skin.IDtSkinView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.CalendarBeanUtils;
import unnamed.R;
import unnamed.ColorAlphaUtils;
import unnamed.ResourceUtils;
import unnamed.ThemePrefs;

public class CalendarMonthView extends ViewGroup implements IDtSkinView {

    /**
     * Day beans in grid order; position i is drawn by child i + 1. Readers copy it under the lock
     * on this view before iterating.
     */
    public final List<CalendarBean> beans = new ArrayList<>();
    public final int columnCount = 7;
    public Calendar calendar;
    public int month;
    /**
     * Both constructors overwrite this default with their rowCount argument; onMeasure multiplies
     * cellHeight by it.
     */
    public int rowCount = 6;
    public ICalendarDayViewAdapter dayViewAdapter;
    /**
     * Set in onMeasure and returned by getDayViewItemHeight; both stay 0 until the first measure
     * with a day view present.
     */
    public int cellWidth;
    public int cellHeight;
    public OnItemSelectListener itemSelectListener;
    public OnItemClickListener itemClickListener;

    public TextView monthIndexView;
    /**
     * Read only by updateMonthIndex, so a change shows at the next bind or repopulate.
     */
    public boolean showMonthIndex;
    /**
     * Hidden by bindData and given the full grid size in measure and layout when its id matches;
     * this class never assigns it.
     */
    public TextView monthLayerView;

    public CalendarMonthView(Context context, int rowCount) {
        super(context);
        setWillNotDraw(false);
        this.rowCount = rowCount;
    }

    public CalendarMonthView(Context context, AttributeSet attrs, int rowCount) {
        super(context, attrs);
        setWillNotDraw(false);
        this.rowCount = rowCount;
    }

    public final void updateMonthIndex(CalendarBean currentSelectedDay, CalendarBaseMonthViewPager pager) {
        // Reuse the month index view if present, otherwise create it in code
        int monthIndexId = R.id.calendar_tv_month_id;
        View findMonthLayer = findViewById(monthIndexId);
        if (findMonthLayer == null) {
            monthIndexView = new TextView(getContext());
            // On N and later this lets alpha changes on the large digit skip an offscreen buffer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                monthIndexView.forceHasOverlappingRendering(false);
            }
            monthIndexView.setId(monthIndexId);
            monthIndexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 250);
            monthIndexView.setGravity(Gravity.CENTER);
            monthIndexView.setIncludeFontPadding(false);
            monthIndexView.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue3_color));
            // The bean's month is shown plus one, so a value of 0 displays 1.
            monthIndexView.setText(String.valueOf(currentSelectedDay.getMonth() + 1));
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Appended without requesting a new layout, since this runs while binding; being
            // created before any day view makes it child 0.
            addViewInLayout(monthIndexView, -1, lp, true);
        } else {
            monthIndexView = (TextView) findMonthLayer;
            monthIndexView.setText(String.valueOf(currentSelectedDay.getMonth() + 1));
        }

        if (showMonthIndex) {
            monthIndexView.setVisibility(View.VISIBLE);
            // Even while shown, the digit stays fully transparent unless the pager is present and
            // visible; setMonthIndexAlpha can change it later.
            if (pager != null && pager.getVisibility() == View.VISIBLE) {
                monthIndexView.setAlpha(1);
            } else {
                monthIndexView.setAlpha(0);
            }
        } else {
            // Hidden but kept as child 0, so day view indexes do not shift.
            monthIndexView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the bean treated as selected: the in-month bean whose day equals selectedDay's, else
     * the last in-month bean, else the first bean. For example, with in-month days 1 to 30 and a
     * selected day of 31, the bean for day 30 is returned. A null selectedDay yields the last
     * in-month bean, and an empty list yields today.
     */
    public CalendarBean findMatchingBean(CalendarBean selectedDay) {
        if (beans != null && !beans.isEmpty()) {
            List<CalendarBean> synchronizedBeans = new ArrayList<>(beans.size());
            synchronized (this) {
                synchronizedBeans.addAll(beans);
            }
            CalendarBean matchingBean = beans.get(0);

            for (CalendarBean bean : synchronizedBeans) {
                // Beans whose month differs from this.month are skipped, so they are returned only
                // through the first-bean fallback.
                if (bean != null && bean.getMonth() == month) {
                    if (selectedDay == null || bean.getDay() != selectedDay.getDay()) {
                        matchingBean = bean;
                    } else {
                        matchingBean = bean;
                        break;
                    }
                }
            }
            return matchingBean;
        }
        return CalendarBean.fromCalendar(Calendar.getInstance());
    }

    /**
     * Fills outRect with the hit rectangle of the day view for selectedDay, found by its day
     * offset from the first bean; a day before the first bean or past the last leaves outRect
     * unchanged.
     */
    public void getItemHitRect(CalendarBean selectedDay, Rect outRect) {
        if (beans != null && !beans.isEmpty()) {
            int index = CalendarBeanUtils.daysBetween(beans.get(0), selectedDay);
            if (index >= 0 && index < beans.size()) {
                // Plus one skips the month index view at child 0.
                View view = this.getChildAt(index + 1);
                if (view != null) {
                    view.getHitRect(outRect);
                }
            }
        }
    }

    /**
     * Must run after setICalendarDayViewAdapter, otherwise no day views are created; destCalendar
     * must be non-null since its month is read at once. A null destDays leaves the bean list
     * empty.
     */
    public void bindData(CalendarBean selectedDay, Calendar destCalendar, List<CalendarBean> destDays, CalendarBaseMonthViewPager pager) {
        this.calendar = destCalendar;
        this.month = calendar.get(Calendar.MONTH);
        beans.clear();
        if (destDays != null) {
            beans.addAll(destDays);
        }
        if (null != monthLayerView) {
            monthLayerView.setVisibility(INVISIBLE);
        }
        CalendarBean matchingBean = this.findMatchingBean(selectedDay);
        // Passes false as the adapter flag; requestLayout follows because day views are added
        // without requesting layout.
        this.populateDayViews(matchingBean, false, pager);
        requestLayout();
    }

    /**
     * Does nothing without an adapter or beans. Otherwise refreshes the month index first so it
     * holds child 0, then hands each bean and the child in its slot to the adapter, which may
     * return that child or a new view.
     */
    public void populateDayViews(CalendarBean matchingBean, boolean populateDayViews, CalendarBaseMonthViewPager pager) {
        ICalendarDayViewAdapter dayViewAdapter = this.dayViewAdapter;
        if (null != dayViewAdapter && !this.beans.isEmpty()) {
            List<CalendarBean> synchronizedBeans = new ArrayList<>(this.beans.size());
            synchronized (this) {
                synchronizedBeans.addAll(this.beans);
            }

            updateMonthIndex(matchingBean, pager);

            for (int i = 0; i < synchronizedBeans.size(); i++) {
                final CalendarBean bean = synchronizedBeans.get(i);
                View recycleView = this.getChildAt(i + 1);
                final View dayView = dayViewAdapter.getView(recycleView, this, this.month,
                        i, bean, matchingBean, populateDayViews);

                if (dayView != null) {
                    // Only a view the adapter newly built is added; it goes at the end, with
                    // full-size layout params when it has none, which onMeasure overrides with the
                    // cell size anyway.
                    if (dayView != recycleView) {
                        ViewGroup.LayoutParams layoutParams = dayView.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        this.addViewInLayout(dayView, -1, layoutParams, true);
                    }
                    // Listener fields are read at click time, so listeners set after binding still
                    // fire.
                    dayView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the already matched day skips the select callback, but the
                            // click callback fires for every tap.
                            if (!CalendarBeanUtils.isSameDay(bean, matchingBean)) {
                                if (itemSelectListener != null) {
                                    itemSelectListener.onItemSelect(bean);
                                }
                            }
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(dayView, bean);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns midnight, in the default time zone, of the year, month and date held in calendar,
     * with all smaller fields zeroed; with no calendar bound it falls back to the current time.
     */
    public long getMonthStartMillis() {
        if (calendar == null) {
            return System.currentTimeMillis();
        } else {
            Calendar rightNow = Calendar.getInstance();
            rightNow.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            rightNow.set(Calendar.HOUR_OF_DAY, 0);
            rightNow.set(Calendar.MINUTE, 0);
            rightNow.set(Calendar.SECOND, 0);
            rightNow.set(Calendar.MILLISECOND, 0);
            return rightNow.getTimeInMillis();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration pairs with the unregister in onDetachedFromWindow; renderSkin runs at once
        // so a theme change made while detached is applied.
        ThemePrefs.getInstance().register(this);
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        ThemePrefs.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            // A missing child ends layout for it and every later child.
            if (view == null) {
                return;
            }

            // The month index and layer views both cover the whole grid from the origin.
            if (view.getId() == R.id.calendar_tv_month_id) {
                int left = 0;
                int top = 0;
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();
                view.layout(left, top, right, bottom);
            } else if (view.getId() == R.id.calendar_tv_month_layer) {
                int left = 0;
                int top = 0;
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();
                view.layout(left, top, right, bottom);
            } else {
                // Child 0 is the month index view; day views follow in a grid
                int dayIndex = index - 1;
                // For example, dayIndex 8 lands in column 1 of row 1, at dayLeft = 154 and dayTop =
                // cellHeight.
                int dayPosition = dayIndex % columnCount;

                int dayWidth = view.getMeasuredWidth();
                int dayLeft = dayPosition * dayWidth;

                // Rows fill top to bottom, each cell taking its own measured size, which onMeasure
                // sets to exactly cellWidth by cellHeight.
                int rowPosition = dayIndex / columnCount;
                int dayHeight = view.getMeasuredHeight();
                int dayTop = rowPosition * dayHeight;

                view.layout(dayLeft, dayTop, dayLeft + dayWidth, dayTop + dayHeight);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Without a day view at child 1 the size from super stands, and cellWidth and cellHeight
        // keep their old values.
        View firstDayView = getChildAt(1);
        if (firstDayView == null) {
            return;
        }

        // Only the size part of widthMeasureSpec is used and its mode is dropped, so the full
        // offered width is taken.
        int width = View.MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY));

        // For example, a width of 1080 gives cellWidth 154, leaving 2 pixels unused at the right.
        cellWidth = width / columnCount;
        ViewGroup.LayoutParams layoutParams = firstDayView.getLayoutParams();
        // A positive fixed height on the first day view sets every row height; otherwise cells are
        // square. With cellWidth 154 and six rows the grid is 924 pixels tall, whatever
        // heightMeasureSpec asks.
        cellHeight = ((null != layoutParams) && (layoutParams.height > 0)) ? layoutParams.height : cellWidth;

        int height = cellHeight * this.rowCount;

        this.setMeasuredDimension(width, height);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child == null) {
                continue;
            }

            // Full-grid children take the whole size; every other child is forced to exactly one
            // cell.
            if (child.getId() == R.id.calendar_tv_month_id) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else if (child.getId() == R.id.calendar_tv_month_layer) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    public int getDayViewItemHeight() {
        return cellHeight;
    }

    public void setMonthIndexAlpha(float alpha) {
        // Clamps to the range 0 to 1, so 1.3 becomes 1; before the index view exists this does
        // nothing.
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }
        if (monthIndexView != null) {
            monthIndexView.setAlpha(alpha);
        }
    }

    @Override
    public void renderSkin() {
        // Only while skinning is enabled. An org_color of 1, the fallback passed to getInt, keeps
        // the standard blue; any other value is used through applyAlpha.
        if (this.isSupportSkin()) {
            int orgColor = ThemePrefs.getInstance().getInt("org_color", 1);
            if (monthIndexView != null) {
                monthIndexView.setTextColor(orgColor == 1 ? ResourceUtils.getColor(R.color.ui_common_blue3_color) : ColorAlphaUtils.applyAlpha(orgColor, 71));
            }
        }
    }

    @Override
    public boolean isSupportSkin() {
        return ThemePrefs.getInstance().isSkinEnabled();
    }

    /**
     * Ignored; isSupportSkin always defers to ThemePrefs.
     */
    @Override
    public void setSupportSkin(boolean isSupportSkin) {
    }

    public void setShowMonthIndex(boolean showMonthIndex) {
        this.showMonthIndex = showMonthIndex;
    }

    public void setICalendarDayViewAdapter(ICalendarDayViewAdapter adapter) {
        this.dayViewAdapter = adapter;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.itemSelectListener = onItemSelectListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(CalendarBean bean);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CalendarBean item);
    }
}
