/*
 * Lays out one segment as a horizontal row: a 14sp title followed by a 10sp badge with white text
 * on a rounded coloured background. The badge is hidden unless its count is positive. The checked
 * state sets the view's selected flag and switches the title between two colours. All sizes go
 * through dp, which scales by the display density.
 */
package com.alibaba.android.dingtalkui.widget.segment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One segment of a {@link DtSegmentView}: a title and an unread badge (hidden at 0). */
public class SegmentItem extends LinearLayout {

    private final TextView titleView;
    private final TextView badgeView;

    public SegmentItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 10dp on the sides and 4dp at the top and bottom.
        int padding = dp(10);
        setPadding(padding, dp(4), padding, dp(4));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView);
        badgeView = new TextView(context);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(Color.rgb(0xFF, 0x3B, 0x30));
        // A corner radius of 8dp rounds the short badge into a pill.
        badgeBg.setCornerRadius(dp(8));
        badgeView.setBackground(badgeBg);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Keeps a 2dp gap between the title and the badge.
        params.leftMargin = dp(2);
        addView(badgeView, params);
        // Starting unchecked gives the title its unchecked colour before any selection happens.
        setChecked(false);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** Shows the count (99+ above 99), or hides the badge at 0 or less. */
    public void setBadge(int badge) {
        if (badge <= 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            // For example, 5 shows "5" and 150 shows "99+".
            badgeView.setText(badge > 99 ? "99+" : String.valueOf(badge));
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    public void setChecked(boolean checked) {
        // Setting the selected state lets state-list drawables or colours on this view react to
        // checking.
        setSelected(checked);
        titleView.setTextColor(checked ? Color.rgb(0x00, 0x89, 0xFF) : Color.rgb(0x66, 0x66, 0x66));
    }

    /**
     * Rounds value times the density; for example, dp(10) is 30px at density 3.0.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
