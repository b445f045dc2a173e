package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The action bar at the foot of a file card (preview, save, open ...): a row of text buttons of
 * equal width. A bar without actions is hidden.
 */
public class MsgItemOperationsViewV2 extends LinearLayout {

    public MsgItemOperationsViewV2(Context context) {
        this(context, null);
    }

    public MsgItemOperationsViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Removes every action and hides the bar. */
    public void clearActions() {
        removeAllViews();
        setVisibility(GONE);
    }

    /** Adds a button with the label; the bar shows once it has one. */
    public TextView addAction(CharSequence label, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFF3296FA);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        setVisibility(VISIBLE);
        return button;
    }

    public int getActionCount() {
        return getChildCount();
    }
}
