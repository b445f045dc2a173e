package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A card of the UI kit: a frame with rounded corners (see {@link #setRadius(float)}) and no
 * shadow.
 */
public class DtCardView extends CardView {
    public DtCardView(Context context) {
        this(context, null);
    }

    public DtCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCardElevation(0f);
        setMaxCardElevation(0f);
        setUseCompatPadding(false);
        setPreventCornerOverlap(false);
    }
}
