/*
 * Animates the layout's own alpha from 1 down to 0.4 and back, 800 ms each way, repeating until
 * stopped; stopping, or detaching from the window, cancels the animator and sets alpha back to 1.
 */
package com.alibaba.android.dingtalkbase.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content pulses (its alpha goes softly down and up) while something loads, the
 * placeholder effect of a preview that is not there yet.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private ValueAnimator animator;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startShimmerAnimation() {
        // A second start while running is ignored, so two animators never set alpha at once.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(1f, 0.4f);
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> setAlpha((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancel leaves alpha at its last animated value, such as 0.7, so it is put back to fully
        // opaque.
        setAlpha(1f);
    }

    public boolean isAnimationStarted() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator once the view leaves the window.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
