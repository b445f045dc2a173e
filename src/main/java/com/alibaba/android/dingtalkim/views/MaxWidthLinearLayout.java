package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.DropdownWidthCalculator;
import unnamed.R;

/**
 * A LinearLayout that limits its measured width to a maximum.
 */
public class MaxWidthLinearLayout extends LinearLayout {
    //resolved from gutterWidthRes; half of it is reserved when no action width is set
    public int gutterWidth;
    public int adaptiveReservedActionWidth;
    //resolved from minWidthRes
    public int minWidth;
    //dimension resource ids; a non-zero maxWidthRes enables adaptive mode
    public int maxWidthRes;
    public int gutterWidthRes;
    public int minWidthRes;
    //max width in pixels; in adaptive mode resolved from maxWidthRes
    public int maxWidth;

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout);
        // Without the attribute the limit defaults to Integer.MAX_VALUE, so the layout is not
        // narrowed at all.
        maxWidth = a.getDimensionPixelSize(R.styleable.MaxWidthLinearLayout_imMaxWidth, Integer.MAX_VALUE);
        a.recycle();
    }

    /**
     * Adds the first child's horizontal padding to the max width, but only in adaptive mode and
     * only when a child exists. Otherwise it adds 0.
     */
    private int getAdaptiveContentPadding() {
        //not adaptive, return 0
        if (maxWidthRes == 0) return 0;
        if (getChildCount() == 0) return 0;
        View contentView = getChildAt(0);
        return contentView.getPaddingLeft() + contentView.getPaddingRight();
    }

    private int getCurrentWindowWidth() {
        //prefer the root view's width, then Configuration.screenWidthDp, then the display width
        View rootView = getRootView();
        if (rootView != null && rootView.getWidth() > 0) return rootView.getWidth();
        Configuration config = getResources().getConfiguration();
        if (config.screenWidthDp != 0) {
            // Converts dp to pixels with rounding. For example, 360dp at density 3.0 gives 1080.5,
            // which is truncated to 1080.
            return (int) (config.screenWidthDp * getResources().getDisplayMetrics().density + 0.5f);
        }
        return getResources().getDisplayMetrics().widthPixels;
    }

    public final void updateFromResources() {
        // When no max-width resource is set, this does nothing, so pixel values set through
        // setMaxWidth stay as they are.
        if (maxWidthRes == 0) return;
        maxWidth = getResources().getDimensionPixelSize(maxWidthRes);
        gutterWidth = gutterWidthRes == 0 ? 0 : getResources().getDimensionPixelSize(gutterWidthRes);
        minWidth = minWidthRes == 0 ? 0 : getResources().getDimensionPixelSize(minWidthRes);
        requestLayout();
    }

    /**
     * Instructs this View to use resources instead of absolute pixel values when
     * calculating the related layout parameters.
     */
    public void setWidthResources(int maxWidthRes, int gutterWidthRes, int minWidthRes) {
        // Reloads and requests layout only when at least one resource id actually changed.
        if (this.maxWidthRes != maxWidthRes
                || this.gutterWidthRes != gutterWidthRes
                || this.minWidthRes != minWidthRes) {
            this.maxWidthRes = maxWidthRes;
            this.gutterWidthRes = gutterWidthRes;
            this.minWidthRes = minWidthRes;
            updateFromResources();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dimension resources can resolve differently after a configuration change, so they are
        // read again.
        updateFromResources();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int adaptiveMaxWidth = maxWidth;
        if (maxWidthRes != 0) {
            // A positive action width takes precedence. Otherwise half the gutter is reserved; for
            // example, a 32px gutter reserves 16px.
            int gutterWidth = adaptiveReservedActionWidth > 0 ? adaptiveReservedActionWidth : this.gutterWidth / 2;
            int topContentWidth = adaptiveMaxWidth + getAdaptiveContentPadding();
            adaptiveMaxWidth = DropdownWidthCalculator.computeMaxWidth(topContentWidth,
                    getCurrentWindowWidth(), minWidth, gutterWidth);
        }
        int actualMeasureWidth = DropdownWidthCalculator.computeMeasuredWidth(MeasureSpec.getSize(widthMeasureSpec),
                adaptiveMaxWidth);
        // Only the size is replaced. The parent's measure mode is kept.
        super.onMeasure(MeasureSpec.makeMeasureSpec(actualMeasureWidth, MeasureSpec.getMode(widthMeasureSpec)),
                heightMeasureSpec);
    }

    public void setAdaptiveReservedActionWidth(int width) {
        // Negative widths are clamped to 0, which falls back to the half-gutter reservation.
        width = Math.max(0, width);
        if (adaptiveReservedActionWidth == width) return;
        adaptiveReservedActionWidth = width;
        requestLayout();
    }

    /**
     * Set the maximum width that this view should use [in pixel].
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        gutterWidth = 0;
        adaptiveReservedActionWidth = 0;
        minWidth = 0;
        // Clearing the resource ids leaves adaptive mode. Otherwise the next configuration change
        // would overwrite this pixel value.
        maxWidthRes = 0;
        gutterWidthRes = 0;
        minWidthRes = 0;
        requestLayout();
    }
}
