package com.alibaba.android.dingtalkim.categoryv3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The side panel's root. While interception is on, touches stop here and do not reach the
 * children (used while the panel animates).
 */
public class InterceptableConstraintLayout extends ConstraintLayout {

    private boolean interceptTouch;

    public InterceptableConstraintLayout(Context context) {
        super(context);
    }

    public InterceptableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch || super.onInterceptTouchEvent(ev);
    }
}
