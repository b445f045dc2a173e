/*
 * Draws a green three-bar "in progress" mark. startAnimation runs a looping 0-to-1 phase over 900
 * ms; each frame stores the phase and redraws. onDraw turns the phase into the bar heights.
 * stopAnimation, which detaching also runs, cancels the loop and resets the phase.
 */
package com.alibaba.android.teleconf.mozi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** The "meeting in progress" mark: three bars rising and falling while the animation runs. */
public class ConfGoingAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public ConfGoingAnimationView(Context context) {
        this(context, null);
    }

    public ConfGoingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF00B853);
    }

    public void startAnimation() {
        // A second start while the loop runs is ignored, so two animators never drive the same
        // phase.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The bars are still drawn after a stop, frozen at phase 0 (heights 0.3, 0.77 and 0.77 of
        // the view).
        phase = 0f;
        invalidate();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0 and there is nothing to draw.
        if (width == 0 || height == 0) {
            return;
        }
        float barWidth = width / 5f;
        for (int i = 0; i < 3; i++) {
            // Each bar lags the previous by a third of a cycle. At phase 0.5, p is 0.5, 0.833 and
            // 0.167.
            float p = (phase + i / 3f) % 1f;
            // This is a triangle wave between 0.3 and 1.0. For example, p = 0.5 gives the full
            // height, and p = 0.167 gives 0.3 + 0.7 × 0.333 ≈ 0.53.
            float level = 0.3f + 0.7f * (p < 0.5f ? p * 2 : (1 - p) * 2);
            // The width is cut into five columns, and the bars fill columns 0, 2 and 4, leaving
            // gaps between them.
            float left = barWidth * (2 * i);
            canvas.drawRect(left, height * (1 - level), left + barWidth, height, paint);
        }
    }
}
