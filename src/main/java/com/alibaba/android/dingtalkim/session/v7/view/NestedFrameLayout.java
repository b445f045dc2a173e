package com.alibaba.android.dingtalkim.session.v7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame that holds the session headers and the pager. When a list inside scrolls, the frame
 * first scrolls itself (up to the max scroll value, so the headers slide away) and hands the rest
 * of the move to the list; scrolling back, the list returns to its top before the frame follows.
 */
public class NestedFrameLayout extends FrameLayout {

    /** Orientation 1: the content moves up; 2: it moves down. */
    public interface IScrollOrientationListener {
        void onScrollOrientation(int orientation, int dy);
    }

    /** Told the frame's scroll position and its max scroll value after each change. */
    public interface ICustomScrollListener {
        void onScrollChanged(int scrollY, int maxScrollValue);
    }

    private IScrollOrientationListener scrollOrientationListener;
    private ICustomScrollListener customScrollListener;
    private int maxScrollValue;

    public NestedFrameLayout(Context context) {
        super(context);
    }

    public NestedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollOrientationListener(IScrollOrientationListener listener) {
        this.scrollOrientationListener = listener;
    }

    public void setCustomScrollListener(ICustomScrollListener listener) {
        this.customScrollListener = listener;
    }

    public void setMaxScrollValue(int maxScrollValue) {
        this.maxScrollValue = Math.max(0, maxScrollValue);
        if (getScrollY() > this.maxScrollValue) {
            scrollTo(0, this.maxScrollValue);
        }
    }

    public int getMaxScrollValue() {
        return maxScrollValue;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy != 0 && scrollOrientationListener != null) {
            scrollOrientationListener.onScrollOrientation(dy > 0 ? 1 : 2, dy);
        }
        int scrollY = getScrollY();
        int move = 0;
        if (dy > 0 && scrollY < maxScrollValue) {
            move = Math.min(dy, maxScrollValue - scrollY);
        } else if (dy < 0 && scrollY > 0 && !target.canScrollVertically(-1)) {
            move = Math.max(dy, -scrollY);
        }
        if (move != 0) {
            scrollBy(0, move);
            consumed[1] = move;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (customScrollListener != null) {
            customScrollListener.onScrollChanged(t, maxScrollValue);
        }
    }
}
