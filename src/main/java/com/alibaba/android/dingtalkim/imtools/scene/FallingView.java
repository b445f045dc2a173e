package com.alibaba.android.dingtalkim.imtools.scene;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The full-screen layer over a chat in which celebration pictures fall; it never takes touches.
 */
public class FallingView extends FrameLayout {

    public FallingView(Context context) {
        this(context, null);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }
}
