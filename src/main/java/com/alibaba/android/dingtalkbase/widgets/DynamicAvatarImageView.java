package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * An avatar that may move: once dynamic avatars are enabled for the view, an animated picture
 * plays when asked to.
 */
public class DynamicAvatarImageView extends AvatarImageView {
    private boolean dynamicEnabled;

    public DynamicAvatarImageView(Context context) {
        super(context);
    }

    public DynamicAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableDynamic() {
        dynamicEnabled = true;
    }

    /** Plays the animated picture after the delay, in milliseconds. */
    public void startPlay(long delayMs) {
        if (!dynamicEnabled) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }
        }, delayMs);
    }

    /** The moving avatar when dynamic avatars are enabled and there is one, else the still one. */
    public void showAvatar(String name, String mediaId, String dynamicMediaId, AbsListView list) {
        if (dynamicEnabled && !TextUtils.isEmpty(dynamicMediaId)) {
            setAvatar(name, dynamicMediaId, list);
            startPlay(0);
        } else {
            setAvatar(name, mediaId, list);
        }
    }
}
