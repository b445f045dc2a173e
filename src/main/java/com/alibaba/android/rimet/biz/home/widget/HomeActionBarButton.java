package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A button of a home header: its icon (or icon text) at a size in dp. */
public class HomeActionBarButton extends TextView {
    private static final int DEFAULT_SIZE_DP = 24;
    private int sizeDp = DEFAULT_SIZE_DP;

    public HomeActionBarButton(Context context) {
        this(context, null);
    }

    public HomeActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = dp(8);
        setPadding(padding, 0, padding, 0);
    }

    /** Shows the icon at the button's size; null shows none. */
    public void setIcon(Drawable icon) {
        if (icon != null) {
            // The icon keeps its proportions, its height being the button's size.
            int height = dp(DEFAULT_SIZE_DP);
            int width = sizeDp == DEFAULT_SIZE_DP || icon.getIntrinsicHeight() <= 0 ? dp(sizeDp)
                    : Math.max(dp(sizeDp), icon.getIntrinsicWidth() * height / icon.getIntrinsicHeight());
            icon.setBounds(0, 0, width, height);
        }
        setCompoundDrawables(icon, null, null, null);
    }

    /** Sets the width of the button's icon in dp (a text menu drawn as an icon is wider). */
    public void setLayoutSize(int sizeDp) {
        if (sizeDp <= 0) {
            return;
        }
        this.sizeDp = sizeDp;
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            Drawable icon = drawables[0];
            icon.setBounds(0, 0, dp(sizeDp), icon.getBounds().height() > 0 ? icon.getBounds().height() : dp(DEFAULT_SIZE_DP));
            setCompoundDrawables(icon, null, null, null);
        }
    }

    public int getLayoutSize() {
        return sizeDp;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
