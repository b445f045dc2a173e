/*
 * Draws three bars whose heights follow one sine wave, each bar a third of a cycle behind the
 * previous one. The caller drives the motion by calling updateAnimation() repeatedly.
 */
package com.alibaba.android.avbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "live now" mark: three bars that rise and fall one after another. Each updateAnimation()
 * moves them one step on and redraws.
 */
public class LiveGoingAnimationView extends View {
    private static final int BAR_COUNT = 3;
    private static final int STEPS = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public LiveGoingAnimationView(Context context) {
        this(context, null);
    }

    public LiveGoingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void updateAnimation() {
        // Wraps at STEPS, so 24 calls bring the bars back to where they started.
        step = (step + 1) % STEPS;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Draws nothing before layout, or when padding takes up all the space.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Splits the width into 5 equal slots: 3 bars with a gap of one slot between them. For
        // example, a width of 50 gives a slot of 10, with bars at 0, 20 and 40.
        float slot = width / (float) (BAR_COUNT * 2 - 1);
        float bottom = getPaddingTop() + height;
        for (int i = 0; i < BAR_COUNT; i++) {
            double phase = 2 * Math.PI * (step / (double) STEPS + i / (double) BAR_COUNT);
            // Maps the sine from -1..1 to 0.3..1 of the height, so a bar never falls below 30%;
            // sin 0 gives 0.65.
            float fraction = 0.3f + 0.7f * (float) ((Math.sin(phase) + 1) / 2);
            float left = getPaddingLeft() + i * 2 * slot;
            canvas.drawRect(left, bottom - height * fraction, left + slot, bottom, paint);
        }
    }
}
