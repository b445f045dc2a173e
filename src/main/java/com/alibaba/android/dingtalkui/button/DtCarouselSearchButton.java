package com.alibaba.android.dingtalkui.button;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The UI kit's search button: a one-line text (the search hint) at the start of a search bar,
 * tapped to open search.
 */
public class DtCarouselSearchButton extends AppCompatTextView {
    public DtCarouselSearchButton(Context context) {
        this(context, null);
    }

    public DtCarouselSearchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtCarouselSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setClickable(true);
        setFocusable(true);
    }
}
