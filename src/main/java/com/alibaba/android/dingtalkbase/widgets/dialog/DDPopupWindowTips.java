/*
 * Shows a short text in a rounded blue bubble above an anchor view. The constructor builds and
 * styles a TextView as the popup content, and show measures it and places the popup so that its
 * bottom meets the anchor's top. A tap on the bubble dismisses it.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A small blue bubble of text shown above a view, pointing it out; a tap on it closes it. */
public class DDPopupWindowTips extends PopupWindow {
    private static final int BLUE = 0xFF0089FF;

    public DDPopupWindowTips(Context context, CharSequence text) {
        super(context);
        TextView content = new TextView(context);
        content.setText(text);
        content.setTextColor(0xFFFFFFFF);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Padding is 8dp across and 4dp top and bottom, and the same 8dp is the corner radius. At
        // density 2 that is 16px, 8px and 16px.
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BLUE);
        background.setCornerRadius(padding);
        content.setBackground(background);
        content.setOnClickListener(v -> dismiss());
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    /** Shows the bubble just above the anchor. */
    public void show(View anchor) {
        // An anchor that is not attached to a window has no window token, so nothing is shown for
        // it.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = getContentView();
        // Measuring with no limits gives the bubble's natural height before it has been laid out.
        // The offset then lifts it by the anchor's height plus that height: an anchor of 96px and
        // a bubble of 40px give -136, which puts the bubble right above the anchor.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
    }
}
