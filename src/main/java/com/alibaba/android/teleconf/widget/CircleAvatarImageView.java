package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/** A round avatar of a meeting member: the picture of the media id, or the name's initials. */
public class CircleAvatarImageView extends AvatarImageView {

    public CircleAvatarImageView(Context context) {
        this(context, null);
    }

    public CircleAvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        post(() -> setViewCornerRadius(Math.min(getWidth(), getHeight()) / 2f));
    }

    /** Shows the member's avatar. */
    public void bindAvatar(String name, String mediaId) {
        setAvatar(name, mediaId);
    }
}
