package com.alibaba.android.dingtalkbase.dingui.rds;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AdsViewObject;
import unnamed.R;

/**
 * The badge of an entry: a red dot for an unread mark or an ad slot that is shown, and the slot's
 * text (tv_content) beside it.
 */
public class DtAdsView extends LinearLayout {
    private final View dotView;
    private final TextView contentView;
    private boolean unread;
    private AdsViewObject ads;

    public DtAdsView(Context context) {
        this(context, null);
    }

    public DtAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        contentView = new TextView(context);
        contentView.setId(R.id.tv_content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setVisibility(GONE);
        addView(contentView);
        dotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF5219);
        dotView.setBackground(dot);
        int size = Math.round(8 * density);
        LayoutParams dotParams = new LayoutParams(size, size);
        dotParams.leftMargin = Math.round(4 * density);
        addView(dotView, dotParams);
        refresh();
    }

    /** Marks the entry unread (a red dot) or clears the mark. */
    public void setUnread(boolean unread) {
        this.unread = unread;
        refresh();
    }

    /** Shows the ad slot's state; null clears it. */
    public void bind(AdsViewObject ads) {
        this.ads = ads;
        refresh();
    }

    public void updateAds(AdsViewObject ads) {
        bind(ads);
    }

    private void refresh() {
        boolean adShown = ads != null && ads.isShowing();
        dotView.setVisibility(unread || adShown ? VISIBLE : GONE);
        if (adShown && ads.getUnread() > 0) {
            contentView.setText(String.valueOf(ads.getUnread()));
            contentView.setVisibility(VISIBLE);
        } else {
            contentView.setVisibility(GONE);
        }
    }
}
