package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A linear layout that can take the touches meant for its children: while intercepting is on
 * (a reply's quote that reacts as a whole), a press anywhere goes to the layout itself.
 */
public class InterceptableLinearLayout extends LinearLayout {
    private boolean interceptTouch;

    public InterceptableLinearLayout(Context context) {
        super(context);
    }

    public InterceptableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIntercept(boolean intercept) {
        interceptTouch = intercept;
    }

    /** Same as setIntercept. */
    public void setInterceptable(boolean intercept) {
        setIntercept(intercept);
    }

    public boolean isIntercept() {
        return interceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch || super.onInterceptTouchEvent(ev);
    }
}
