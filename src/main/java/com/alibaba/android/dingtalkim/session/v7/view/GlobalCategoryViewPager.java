/*
 * Lets the owner switch off dragging between pages while keeping the pager itself in place.
 */
package com.alibaba.android.dingtalkim.session.v7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** The pager of the session pages; swiping between pages can be turned off. */
public class GlobalCategoryViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public GlobalCategoryViewPager(Context context) {
        super(context);
    }

    public GlobalCategoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, neither method takes the touch, so the pager never starts a drag and
        // the touch stays with the page's children; setCurrentItem still changes pages.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
