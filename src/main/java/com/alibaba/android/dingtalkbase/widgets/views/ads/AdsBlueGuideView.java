/*
 * Lays out one horizontal row on an opaque blue background: the content text takes all the width
 * left over, and a close mark at the end passes taps to the listener given to
 * setButtOnClickListener. Until a listener is set, tapping the mark does nothing.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A blue guide bubble: a line of text and a button that closes or acts on it. */
public class AdsBlueGuideView extends LinearLayout {
    private final TextView contentView;
    private final TextView buttonView;

    public AdsBlueGuideView(Context context) {
        this(context, null);
    }

    public AdsBlueGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF3296FA);
        // 12 dp in pixels; the row uses half of it at top and bottom, e.g. 36 px at the sides and
        // 18 px at top and bottom at density 3.
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        setPadding(pad, pad / 2, pad, pad / 2);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        // Width 0 with weight 1 lets the content fill the row and wrap, which keeps the button in
        // view.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttonView = new TextView(context);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setText("\u2715");
        buttonView.setPadding(pad, 0, 0, 0);
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setButtOnClickListener(OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }
}
