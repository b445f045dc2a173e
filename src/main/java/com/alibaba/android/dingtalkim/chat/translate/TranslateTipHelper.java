/*
 * One call to updateState sets all three views from a single state. The status text is always
 * shown, with that state's string and the given click listener. The loading icon shows and spins
 * only while LOADING, and the rate view shows only on SUCCESS. A null activity or status view
 * makes the call do nothing; a null icon or rate view is skipped.
 */
package com.alibaba.android.dingtalkim.chat.translate;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;

/**
 * The tip under a translated image: a spinning icon while translating, a retry hint after a
 * failure, and the "translated" note (tap to switch) once done.
 */
public class TranslateTipHelper {

    public enum TranslateState {
        LOADING,
        FAILED,
        SUCCESS
    }

    private final TextView rateView;
    private final TextView statusView;
    private final ImageView loadingIcon;

    public TranslateTipHelper(TextView rateView, TextView statusView, ImageView loadingIcon) {
        this.rateView = rateView;
        this.statusView = statusView;
        this.loadingIcon = loadingIcon;
    }

    /** Shows the state; the click listener (may be null) goes on the status text. */
    public void updateState(Activity activity, TranslateState state, View.OnClickListener listener) {
        if (activity == null || statusView == null) {
            return;
        }
        statusView.setVisibility(View.VISIBLE);
        // Each call replaces the previous listener, including with null.
        statusView.setOnClickListener(listener);
        if (loadingIcon != null) {
            loadingIcon.setVisibility(state == TranslateState.LOADING ? View.VISIBLE : View.GONE);
            if (state == TranslateState.LOADING) {
                // Pivots at the icon's centre so it turns in place, one turn per 800 ms, repeating
                // until cleared; each LOADING call starts it again from 0°.
                RotateAnimation rotate = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(800);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                loadingIcon.startAnimation(rotate);
            } else {
                // Stops the endless rotation that the LOADING state started.
                loadingIcon.clearAnimation();
            }
        }
        if (rateView != null) {
            rateView.setVisibility(state == TranslateState.SUCCESS ? View.VISIBLE : View.GONE);
        }
        // state must not be null here: a switch on a null enum throws, after the views above were
        // already changed.
        switch (state) {
            case LOADING:
                statusView.setText(activity.getString(R.string.chat_menu_translate_doing));
                break;
            case FAILED:
                statusView.setText(activity.getString(R.string.dt_im_translate_failed));
                break;
            // Reached only by SUCCESS.
            default:
                statusView.setText(activity.getString(R.string.chat_translate_tip_done));
                break;
        }
    }
}
