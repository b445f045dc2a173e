/*
 * An avatar view whose corner radius is recomputed from its current size every time that size
 * changes.
 */
package com.alibaba.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * An avatar view drawn as a circle, whatever its size.
 */
public class RoundAvatarImageView extends AvatarImageView {

    public RoundAvatarImageView(Context context) {
        super(context);
    }

    public RoundAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the shorter side: an 80x80 view gets 40, and an 80x60 view gets 30.
        setViewCornerRadius(Math.min(w, h) / 2f);
    }
}
