package com.alibaba.android.dingtalkim.session.v7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain frame layout of the session screens, usable from layouts and from code. */
public class SFrameLayout extends FrameLayout {
    public SFrameLayout(Context context) {
        super(context);
    }

    public SFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
