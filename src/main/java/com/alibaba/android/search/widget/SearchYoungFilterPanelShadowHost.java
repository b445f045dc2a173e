package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a panel whose uncovered part is a shadow: a tap on the shadow (the frame
 * itself, not the panel in it) is reported, so the panel can close.
 */
public class SearchYoungFilterPanelShadowHost extends FrameLayout {
    private OnShadowClickListener shadowClickListener;

    /** Told when the shadow around the panel is tapped. */
    public interface OnShadowClickListener {
        void onShadowClick();
    }

    public SearchYoungFilterPanelShadowHost(Context context) {
        this(context, null);
    }

    public SearchYoungFilterPanelShadowHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (shadowClickListener != null) {
                shadowClickListener.onShadowClick();
            }
        });
    }

    public void setOnShadowClickListener(OnShadowClickListener listener) {
        this.shadowClickListener = listener;
    }
}
