package com.alibaba.android.dingtalkbase.roundbg;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of rich-text runs: a plain text view whose spans may draw rounded backgrounds
 * (mentions, code) under their text.
 */
public class RoundedBgTextView extends AppCompatTextView {
    public RoundedBgTextView(Context context) {
        super(context);
    }

    public RoundedBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
