package com.alibaba.android.user.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

/**
 * The work SIM card mark beside a work mobile number; a tap opens the card's page.
 */
public class DingSimCardView extends AppCompatImageView {
    private String clickUrl;

    public DingSimCardView(Context context) {
        this(context, null);
    }

    public DingSimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!TextUtils.isEmpty(clickUrl)) {
                WebViewInterface.getInstance().openUrl(getContext(), clickUrl, null);
            }
        });
    }

    /** The page a tap opens. */
    public void setClickUrl(String url) {
        clickUrl = url;
    }
}
