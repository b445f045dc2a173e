/*
 * Receives the outcome of the header background image load. A failure is only logged and a null
 * drawable is ignored. Any other drawable is posted to the main thread inside a HeaderBgSetTask,
 * which reads this callback's activity and token.
 */
package com.alibaba.android.user.profile.namecard.v5;

import android.graphics.drawable.Drawable;

import com.alibaba.doraemon.image.ImageMagician;

import unnamed.Logger5;
import unnamed.MainThread2;

public class HeaderBgCallback implements ImageMagician.DrawableLoadCallback {

    public final UserBusinessProfileActivityV5 activity;
    public final int token;

    public HeaderBgCallback(UserBusinessProfileActivityV5 activity, int token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onException(String errorCode, String errorMessage) {
        Logger5.logError("refreshProfileHeaderBg error");
    }

    @Override
    public void onSuccess(final Drawable drawable) {
        if (drawable == null) {
            return;
        }
        MainThread2.post(new HeaderBgSetTask(this, drawable));
    }
}
