/*
 * A horizontal pill-shaped tag built in code, holding a 12sp icon glyph, the text and an info view
 * that starts hidden. setTextColor colors the icon and the text together, while the info view has
 * a color setter of its own.
 */
package com.alibaba.android.user.orgauth;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import unnamed.R;

/**
 * A rounded tag: an optional icon glyph and the text (with room for an info line after it).
 */
public class RoundTagView extends LinearLayout {
    private final DtIconFontTextView iconView;
    private final TextView textView;
    private final TextView infoView;

    public RoundTagView(Context context) {
        this(context, null);
    }

    public RoundTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 6dp padding on the sides and a third of that above and below; the corner radius is twice
        // the padding. At density 2 that gives 12 px sides, 4 px vertical and a 24 px radius.
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 3, padding, padding / 3);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(padding * 2);
        // The stroke is 1 raw pixel at every density.
        background.setStroke(1, 0xFFD9D9D9);
        setBackground(background);
        iconView = new DtIconFontTextView(context);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The glyph is fixed; callers only show or hide it through setIconVisible.
        iconView.setText(R.string.icon_more);
        addView(iconView);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(textView);
        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Starts GONE, so it takes no room until it is made visible.
        infoView.setVisibility(GONE);
        addView(infoView);
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
        iconView.setTextColor(color);
    }

    public void setInfoTextColor(int color) {
        infoView.setTextColor(color);
    }
}
