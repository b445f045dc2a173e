/*
 * Main-thread task for the V2 load path. It makes the same token and finishing checks as
 * HeaderBgSetTask, so a result whose token no longer matches the activity's is discarded.
 */
package com.alibaba.android.user.profile.namecard.v5;

import android.graphics.drawable.Drawable;

import com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView;

public class HeaderBgV2ApplyTask implements Runnable {
    private final HeaderBgV2Callback callback;
    private final Drawable drawable;

    public HeaderBgV2ApplyTask(HeaderBgV2Callback callback, Drawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (callback.token == UserBusinessProfileActivityV5.getHeaderBgToken(callback.activity)
                && !callback.activity.isFinishing()) {
            ImageView.setImageDrawable(UserBusinessProfileActivityV5.getHeaderBgView(callback.activity), drawable);
            if (UserBusinessProfileActivityV5.getHeaderBgListener(callback.activity) != null) {
                // The tag given to HeaderBgV2Callback when the load began is passed through
                // unchanged to the listener, together with the drawable.
                UserBusinessProfileActivityV5.getHeaderBgListener(callback.activity).onHeaderBgLoaded(drawable, callback.tag);
            }
        }
    }
}
