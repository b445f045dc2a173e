/*
 * Callback for the V2 header background load that carries the activity, the token current when the
 * load started, and a tag. Errors and null drawables are logged and dropped. A real drawable is
 * posted to the main thread through one of two tasks.
 */
package com.alibaba.android.user.profile.namecard.v5;

import android.graphics.drawable.Drawable;

import com.alibaba.doraemon.image.ImageMagician;

import unnamed.Logger5;
import unnamed.MainThread2;

public class HeaderBgV2Callback implements ImageMagician.DrawableLoadCallback {

    public final UserBusinessProfileActivityV5 activity;
    public final int token;
    public final String tag;

    public HeaderBgV2Callback(UserBusinessProfileActivityV5 activity, int token, String tag) {
        this.activity = activity;
        this.token = token;
        this.tag = tag;
    }

    @Override
    public void onException(String errorCode, String errorMessage) {
        Logger5.logError("refreshProfileHeaderBgV2 error: " + errorMessage);
    }

    @Override
    public void onSuccess(final Drawable drawable) {
        if (drawable == null) {
            Logger5.logError("refreshProfileHeaderBgV2 error, drawable is null");
            return;
        }

        // When the activity enables the token check, HeaderBgV2ApplyTask applies both the token
        // and finishing checks; otherwise HeaderBgV2SetTask writes the view with neither check.
        if (UserBusinessProfileActivityV5.shouldCheckHeaderBgToken(activity)) {
            MainThread2.post(new HeaderBgV2ApplyTask(this, drawable));
        } else {
            MainThread2.post(new HeaderBgV2SetTask(this, drawable));
        }
    }
}
