/*
 * Drives a horizontal scan line with an animator. startScan shows the view and runs an endless
 * linear 0-to-1 animation, each tick storing progress and redrawing. onDraw places the line at
 * that fraction of the height. stopScan cancels the animation and hides the view, and detaching
 * from the window calls stopScan.
 */
package com.alibaba.android.rimet.v2.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** The line that sweeps down the scan area while the camera looks for codes. */
public class V2ScanRayView extends View {
    private final Paint rayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null while not scanning; stopScan drops it, so the next startScan builds a fresh one.
     */
    private ValueAnimator animator;
    private float progress;

    public V2ScanRayView(Context context) {
        this(context, null);
    }

    public V2ScanRayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rayPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        rayPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startScan() {
        setVisibility(VISIBLE);
        // A repeated start keeps the running sweep instead of jumping back to the top.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopScan() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator, which would otherwise keep invalidating a detached view.
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: height 800 and progress 0.5 give y 400; with width 1000 the line spans x 150 to
        // 850.
        float y = getHeight() * progress;
        canvas.drawLine(getWidth() * 0.15f, y, getWidth() * 0.85f, y, rayPaint);
    }
}
