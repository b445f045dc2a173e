/*
 * A horizontal row built in code: a close button, a description that takes the remaining width,
 * then an action text and its icon text. The setters fill these children after construction. The
 * action and icon share one click listener, and the close button hides the whole banner.
 */
package com.alibaba.alimei.cmail.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner above the mail list: a description, an action text with a trailing icon, and an
 * optional close button that hides the banner.
 */
public class CMailBannerView extends LinearLayout {
    private final TextView descriptionView;
    private final TextView actionView;
    private final TextView rightIconView;
    private final TextView closeView;

    public CMailBannerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels; the close button reuses it as right padding to keep it apart from the
        // description.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        closeView = text(context, 14);
        closeView.setText("×");
        closeView.setPadding(0, 0, padding, 0);
        // Closing hides this banner, not just the button, and no other listener is told.
        closeView.setOnClickListener(v -> setVisibility(GONE));
        addView(closeView);
        descriptionView = text(context, 14);
        // Zero width with weight 1 gives the description whatever width the other three children
        // leave.
        addView(descriptionView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        actionView = text(context, 14);
        addView(actionView);
        rightIconView = text(context, 14);
        addView(rightIconView);
    }

    /**
     * Sizes are in sp, so the text scales with the user's font size setting.
     */
    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    public void setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * Takes a string resource id; setText(int) throws Resources.NotFoundException for an id that
     * does not exist.
     */
    public void setActionText(int resId) {
        actionView.setText(resId);
    }

    public void setRightIconText(int resId) {
        rightIconView.setText(resId);
    }

    public void setActionListener(View.OnClickListener listener) {
        // Both views get the same listener, so a tap on either triggers the action.
        actionView.setOnClickListener(listener);
        rightIconView.setOnClickListener(listener);
    }
}
