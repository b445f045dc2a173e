package com.alibaba.android.dingtalkui.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame a header's promotion bubble (an ad tip over a button) is shown in. */
public class DtAdsViewLayout extends FrameLayout {
    public DtAdsViewLayout(Context context) {
        super(context);
    }

    public DtAdsViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
