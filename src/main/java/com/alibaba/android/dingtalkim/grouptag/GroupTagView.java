package com.alibaba.android.dingtalkim.grouptag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small tag beside a name: its text drawn in the tag's colour inside a rounded frame of the
 * same colour.
 */
public class GroupTagView extends AppCompatTextView {
    public GroupTagView(Context context) {
        this(context, null);
    }

    public GroupTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setPaddings(dp(4), dp(1));
    }

    /** Shows the text in the colour, framed in the same colour. */
    public void bindTag(String text, int color) {
        setText(text);
        setTextColor(color);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(dp(2));
        frame.setStroke(Math.max(1, dp(1) / 2), color);
        setBackground(frame);
    }

    /** The same padding left and right, and the same top and bottom. */
    public void setPaddings(int horizontal, int vertical) {
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
