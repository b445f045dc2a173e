package com.alibaba.android.dingtalkui.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A badge: a red pill with a count, a grey pill with a count, a plain red dot, or a "NEW" tag,
 * chosen by {@link #setTextType(int)}.
 */
public class DtRedView extends AppCompatTextView {
    public static final int TEXT_TYPE_NUMBER = 0;
    public static final int TEXT_TYPE_NUMBER_MUTED = 1;
    public static final int TEXT_TYPE_DOT = 2;
    public static final int TEXT_TYPE_NEW = 3;

    private static final int RED = Color.rgb(0xFF, 0x4D, 0x4F);
    private static final int GREY = Color.rgb(0xA2, 0xA3, 0xA4);

    private int textType = TEXT_TYPE_NUMBER;
    private boolean showBorder = true;
    private boolean uniformTwoDigitNumberWidth;

    public DtRedView(Context context) {
        this(context, null);
    }

    public DtRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setIncludeFontPadding(false);
        setSingleLine(true);
        applyStyle();
    }

    public void setTextType(int textType) {
        this.textType = textType;
        applyStyle();
    }

    /**
     * Whether a white ring is drawn around the badge, to part it from what lies below.
     */
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        applyStyle();
    }

    /**
     * Whether one- and two-digit counts get the same width, so a row of badges lines up.
     */
    public void setUseUniformTwoDigitNumberWidth(boolean uniform) {
        uniformTwoDigitNumberWidth = uniform;
        applyStyle();
    }

    private void applyStyle() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(100 * density);
        background.setColor(textType == TEXT_TYPE_NUMBER_MUTED ? GREY : RED);
        if (showBorder) {
            background.setStroke(Math.max(1, Math.round(density)), Color.WHITE);
        }
        setBackground(background);
        int height = Math.round((textType == TEXT_TYPE_DOT ? 8 : 16) * density);
        setMinHeight(height);
        setMinimumHeight(height);
        int minWidth = textType == TEXT_TYPE_DOT ? height
                : Math.round((uniformTwoDigitNumberWidth ? 22 : 16) * density);
        setMinWidth(minWidth);
        setMinimumWidth(minWidth);
        int horizontal = textType == TEXT_TYPE_DOT ? 0 : Math.round(4 * density);
        setPadding(horizontal, 0, horizontal, 0);
        if (textType == TEXT_TYPE_DOT) {
            setText(null);
        } else if (textType == TEXT_TYPE_NEW && (getText() == null || getText().length() == 0)) {
            setText("NEW");
        }
    }
}
