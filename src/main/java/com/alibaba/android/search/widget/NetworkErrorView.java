package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.R;

/**
 * The hint bar shown when the network is missing: its message and, when a retry makes sense, a
 * retry label. A tap anywhere on the bar is the page's to handle.
 */
public class NetworkErrorView extends LinearLayout {

    public NetworkErrorView(Context context) {
        super(context);
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRetryVisible(boolean visible) {
        View retry = findViewById(R.id.tv_network_error_retry);
        if (retry != null) {
            retry.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
