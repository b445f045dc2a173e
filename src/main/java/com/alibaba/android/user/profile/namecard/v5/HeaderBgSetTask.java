/*
 * Runs on the main thread and puts a loaded drawable into the activity's header background view.
 * It does so only when the load still carries the activity's current token and the activity is not
 * finishing.
 */
package com.alibaba.android.user.profile.namecard.v5;

import android.graphics.drawable.Drawable;

import com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView;

public class HeaderBgSetTask implements Runnable {
    private final HeaderBgCallback callback;
    private final Drawable drawable;
    public HeaderBgSetTask(HeaderBgCallback callback, Drawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }
    @Override
    public void run() {
        // The token was captured when the load was started, so a result from a load that has since
        // been superseded no longer matches and is dropped.
        if (callback.token == UserBusinessProfileActivityV5.getHeaderBgToken(callback.activity)
                && !callback.activity.isFinishing()) {
            ImageView.setImageDrawable(UserBusinessProfileActivityV5.getHeaderBgView(callback.activity), drawable);
            if (UserBusinessProfileActivityV5.getHeaderBgListener(callback.activity) != null) {
                // The listener gets a fixed string tag here, whereas the V2 apply task forwards
                // the tag held by its callback.
                UserBusinessProfileActivityV5.getHeaderBgListener(callback.activity).onHeaderBgLoaded(drawable, "@lALPECdcG96YmFDNBwjNBGU");
            }
        }
    }
}
