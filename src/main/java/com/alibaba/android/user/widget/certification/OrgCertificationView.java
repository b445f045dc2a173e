/*
 * A horizontal tag with rounded corners, a pale fill and a 12sp text view for the org's
 * certification level. The constructor builds every part in code with no layout resource, and
 * callers fill in the text through getTagTextView.
 */
package com.alibaba.android.user.widget.certification;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The mark of a certified org: its certification level as a tag.
 */
public class OrgCertificationView extends LinearLayout {
    private final TextView tagTextView;

    public OrgCertificationView(Context context) {
        this(context, null);
    }

    public OrgCertificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 6dp in pixels; at density 3 that is 18 px of side padding and 6 px at top and bottom.
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 3, padding, padding / 3);
        GradientDrawable background = new GradientDrawable();
        // The radius is twice the padding, which is 12dp.
        background.setCornerRadius(padding * 2);
        background.setColor(0xFFFFF4E0);
        setBackground(background);
        tagTextView = new TextView(context);
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagTextView.setTextColor(0xFFB36B00);
        addView(tagTextView);
    }

    /**
     * The layout puts no text here; callers set the certification level on this view.
     */
    public TextView getTagTextView() {
        return tagTextView;
    }
}
