/*
 * Overlays a member's name on the video, pinned to the bottom-start corner in opaque white.
 */
package com.alibaba.android.moziapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** What is drawn over a member's video: the member's name at the bottom. */
public class BaseMemberDecorView extends FrameLayout {
    private final TextView nameView;

    public BaseMemberDecorView(Context context) {
        this(context, null);
    }

    public BaseMemberDecorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        nameView.setTextColor(0xFFFFFFFF);
        // The label wraps its text and sits bottom-start whatever the view's size.
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setName(CharSequence name) {
        // A null name leaves the label empty.
        nameView.setText(name);
    }
}
