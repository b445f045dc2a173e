/*
 * Plays a one-shot like effect on an image: it grows from 0.6 to 1.2 times its size, rises 40dp
 * and fades out, all together over 800 ms, then hides and resets its offset.
 */
package com.alibaba.android.user.profile.namecard.v5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture that rises and fades over a name card when the viewer likes it.
 */
public class LikeAnimView extends AppCompatImageView {
    private AnimatorSet running;

    public LikeAnimView(Context context) {
        super(context);
    }

    public LikeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        // A second like restarts the effect instead of letting two sets drive the same properties.
        // Cancelling runs onAnimationEnd, which hides the view, before the view is shown again
        // below.
        if (running != null) {
            running.cancel();
        }
        setVisibility(View.VISIBLE);
        // Negative means upward; at density 3 that is -120 px.
        float rise = -getResources().getDisplayMetrics().density * 40;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, View.SCALE_X, 0.6f, 1.2f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.6f, 1.2f),
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, rise),
                ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f));
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
                // Only the offset is reset; scale and alpha keep their end values until the next
                // play sets the start values again.
                setTranslationY(0f);
            }
        });
        running = set;
        set.start();
    }
}
