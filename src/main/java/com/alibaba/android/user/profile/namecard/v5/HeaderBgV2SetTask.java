/*
 * Sets the drawable on the activity's header background view on the main thread, with no token
 * check, no finishing check and no listener call, so when several loads finish, the last one
 * posted is what the view shows.
 */
package com.alibaba.android.user.profile.namecard.v5;

import android.graphics.drawable.Drawable;

import com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView;

public class HeaderBgV2SetTask implements Runnable {
    private final HeaderBgV2Callback callback;
    private final Drawable drawable;

    public HeaderBgV2SetTask(HeaderBgV2Callback callback, Drawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        ImageView.setImageDrawable(UserBusinessProfileActivityV5.getHeaderBgView(callback.activity), drawable);
    }
}
