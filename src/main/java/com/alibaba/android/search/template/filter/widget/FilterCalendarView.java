/*
 * Configures a calendar for the filter panel. The constructor fixes the selection and date-display
 * modes, arrow icons, formatters and tile sizes, and adds a decorator that gives every day view a
 * 34dp square. styleHeader lays out the month title and the two arrow icons. In young UI mode,
 * onMeasure replaces the fixed tile width with one derived from the measured width and refreshes
 * the header padding to match.
 */
package com.alibaba.android.search.template.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.search.template.filter.widget.calendarview.data.CalendarDay;
import com.alibaba.android.search.template.filter.widget.calendarview.data.DayViewDecorator;
import com.alibaba.android.search.template.filter.widget.calendarview.view.CalendarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarUtils;
import unnamed.DensityUtils;
import unnamed.AvatarConstants;
import unnamed.R;
import unnamed.WeekDayFormatter;
import unnamed.DayView;
import unnamed.TitleFormatter;

public class FilterCalendarView extends CalendarView {

    /**
     * Computed once from screen width. For example, a 1080px screen at density 3 gives (1080 - 96)
     * / 7 = 140 after integer truncation.
     */
    public int tileSize;
    /**
     * Assigned in styleHeader; until then setHeaderPadding does nothing.
     */
    public LinearLayout headerLayout;
    public boolean youngUiEnabled;

    public FilterCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must precede setTileSize and setTileWidth below, which read tileSize.
        computeTileSize();

        setSelectionMode(3);
        setAllowClickDaysOutsideCurrentMonth(true);
        setShowOtherDates(5);
        updateUi();
        setLeftArrowText(R.string.icon_left);
        setRightArrowText(R.string.icon_right);
        setWeekDayFormatter(new WeekDayFormatter());
        setTitleFormatter(new TitleFormatter());
        setTileSize(tileSize);
        setTileWidth(tileSize);
        // Tile height comes from fixed constants and does not follow tileSize.
        setTileHeight(AvatarConstants.baseHeight + AvatarConstants.extraHeight);

        List<DayViewDecorator> decorators = new ArrayList<>();

        // Computed once outside the decorator. shouldDecorate returns true for every day, so each
        // day view gets this size.
        final int inset = DensityUtils.dp2px(getContext(), 34);
        decorators.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return true;
            }

            @Override
            public void decorate(DayView dayView) {
                dayView.setSize(new int[]{inset, inset});
            }
        });

        setDecorators(decorators);
    }

    @Override
    public void styleHeader(@NonNull LinearLayout header, @NonNull TextView monthTitle, @NonNull IconFontTextView prev, @NonNull IconFontTextView next) {
        // computeTileSize returns at once when tileSize is already positive, so this only fills it
        // if the header is styled before the constructor's call.
        computeTileSize();

        headerLayout = header;
        setHeaderPadding(tileSize);

        monthTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        monthTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        monthTitle.setTextColor(monthTitle.getResources().getColor(R.color.ui_common_level1_base_color));
        // Zero width with weight 1 lets the title take whatever space the two arrows leave.
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        int iconMarginPx = DensityUtils.dp2px(header.getContext(), 12);
        prev.setGravity(Gravity.CENTER);
        // prev is padded on its right and next on its left, putting 24dp between the two icons.
        prev.setPadding(0, 0, iconMarginPx, 0);
        prev.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp16));
        prev.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.color_gray_selector));
        header.addView(prev, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT, 0));

        next.setGravity(Gravity.CENTER);
        next.setPadding(iconMarginPx, 0, 0, 0);
        next.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp16));
        next.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.color_gray_selector));
        header.addView(next, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 设置标题栏的左右边距
     *
     * @param horizontalInset 用于计算边距的日期格宽度
     */
    public final void setHeaderPadding(int horizontalInset) {
        if (null==headerLayout) {
            return;
        }

        // One padding value derived from the tile width and 17dp is applied equally to both sides.
        final int padding = CalendarUtils.computeHeaderPadding(horizontalInset, DensityUtils.dp2px(headerLayout.getContext(), 17f));

        headerLayout.setPadding(padding, 0, padding, 0);
    }

    public final void computeTileSize() {
        if (tileSize>0) {
            return ;
        }

        tileSize = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 16f) * 2) / 7;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (youngUiEnabled) {
            // The tile width is only applied when positive, so a zero measured width keeps the
            // earlier tile width. The header padding follows the same value.
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int tileWidth = CalendarUtils.computeTileWidth(width, getPaddingLeft(), getPaddingRight(), 7);

            if (tileWidth>0) {
                setTileWidthDuringMeasure(tileWidth);
                setHeaderPadding(tileWidth);
            }
        }

        // Called last so the measurement uses the tile width set just above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setYoungUiEnabled(boolean enabled) {
        // Skipping an unchanged value avoids a needless layout. Otherwise requestLayout() triggers
        // onMeasure under the new mode.
        if (youngUiEnabled==enabled) {
            return ;
        }

        youngUiEnabled = enabled;
        requestLayout();
    }

}
