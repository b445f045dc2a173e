/*
 * Builds a centred vertical column in code, with no layout file: a picture, a title and a
 * description line that stays hidden until setEmptyDescription gets a non-empty text. The setters
 * only fill in these child views, so they can be called in any order.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has nothing: a picture, a title and an optional description.
 */
public class RimetListEmptyView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    private final TextView descriptionView;

    public RimetListEmptyView(Context context) {
        this(context, null);
    }

    public RimetListEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the child views exist whichever constructor the layout
     * inflater or code uses.
     */
    public RimetListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding is 32 dp turned into pixels and rounded, e.g. 64 px at density 2.0 or 84 px
        // at density 2.625, on all four sides.
        int padding = Math.round(32 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Starts hidden so an unused description takes no space under the title.
        descriptionView.setVisibility(GONE);
        addView(descriptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setEmptyTextContent(int resId) {
        textView.setText(resId);
    }

    /** The line under the title; empty hides it. */
    public void setEmptyDescription(String description) {
        descriptionView.setText(description);
        // Null or "" gives GONE rather than INVISIBLE, so the column closes up under the title.
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }
}
