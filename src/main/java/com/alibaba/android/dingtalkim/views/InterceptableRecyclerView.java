package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that, when told to, keeps its touches from the views around it: once it takes a drag,
 * its parents may not take it over (a horizontal list inside a page that scrolls otherwise).
 */
public class InterceptableRecyclerView extends RecyclerView {
    private boolean interceptEnabled;

    public InterceptableRecyclerView(Context context) {
        super(context);
    }

    public InterceptableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterceptEnabled(boolean enabled) {
        interceptEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (interceptEnabled && e.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(e);
    }
}
