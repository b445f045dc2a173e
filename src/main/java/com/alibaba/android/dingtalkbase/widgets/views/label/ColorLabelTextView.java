/*
 * Gives the label a background with 4 dp rounded corners whose colour is the text colour at alpha
 * 0x1F, and keeps it matched whenever setTextColor(int) is called.
 */
package com.alibaba.android.dingtalkbase.widgets.views.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label text drawn on a rounded background of its own text colour, lightened.
 */
public class ColorLabelTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public ColorLabelTextView(Context context) {
        this(context, null);
    }

    public ColorLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        int color = getCurrentTextColor();
        // Keeps the red, green and blue of the text colour and sets alpha to 0x1F, e.g. text
        // 0xFF3296FA gives 0x1F3296FA.
        background.setColor(Color.argb(0x1F, Color.red(color), Color.green(color), Color.blue(color)));
        setBackground(background);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        background.setColor(Color.argb(0x1F, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
