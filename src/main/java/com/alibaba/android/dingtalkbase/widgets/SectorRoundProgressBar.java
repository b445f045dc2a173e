/*
 * Draws a translucent dark disc with a light sector on top. The sector sweeps progress/max of a
 * full turn, clockwise from the top. The disc is the largest square that fits inside the padding,
 * centred in the view.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress mark drawn over a thumbnail while its file is sent: a translucent disc whose
 * filled sector grows clockwise from the top with the progress (0..max).
 */
public class SectorRoundProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public SectorRoundProgressBar(Context context) {
        this(context, null);
    }

    public SectorRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x66000000);
        sectorPaint.setColor(0xCCFFFFFF);
    }

    public void setMax(int max) {
        // Max is kept at 1 or above, so the sweep division in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side is the smaller of the padded width and height; if it is zero or less, nothing
        // is drawn.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The square is centred in the padded area. For example, a 100x60 view with no padding
        // gives a side of 60, left 20 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, backgroundPaint);
        // The sweep starts at -90 degrees (the top). Progress 25 of 100 sweeps 90 degrees, to the
        // right. Because useCenter is true, the arc is filled to the centre as a pie wedge.
        canvas.drawArc(bounds, -90f, 360f * progress / max, true, sectorPaint);
    }
}
