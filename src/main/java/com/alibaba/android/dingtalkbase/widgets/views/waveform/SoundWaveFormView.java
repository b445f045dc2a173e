/*
 * Draws a fixed number of rounded bars, centred in the view, whose heights all follow one volume
 * level set from outside. Each setter stores its value and calls invalidate so that the next
 * onDraw uses it. Bars nearer the middle index take a larger share of the volume than the outer
 * ones.
 */
package com.alibaba.android.dingtalkbase.widgets.views.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars that move with the voice volume while the user speaks: each bar's height follows the last
 * volume (0..100), the middle ones most.
 */
public class SoundWaveFormView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    private int barWidth = 6;

    private int barGap = 6;

    private float cornerRadius;

    private int waveCount = 4;

    private int volume;

    private boolean backgroundEnabled = true;

    public SoundWaveFormView(Context context) {
        super(context);
        paint.setColor(Color.DKGRAY);
    }

    public SoundWaveFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
    }

    public void setWaveDimensions(int barWidth, int barGap) {
        this.barWidth = Math.max(1, barWidth);
        this.barGap = Math.max(0, barGap);
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setGradientColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRequestedWaveCount(int count) {
        this.waveCount = Math.max(1, count);
        invalidate();
    }

    public void setBackgroundEnabled(boolean enabled) {
        this.backgroundEnabled = enabled;
        if (!enabled) {
            setBackground(null);
        }
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        // Volume is clamped to 0..100, so 130 is stored as 100 and -5 as 0, and onDraw never
        // scales past full height.
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float centerY = height / 2f;
        // The start x centres the whole row. With width 100 and four bars of 6 with gaps of 6, the
        // row is 42 wide, so drawing starts at 29.
        float x = (getWidth() - (waveCount * barWidth + (waveCount - 1) * barGap)) / 2f;
        for (int i = 0; i < waveCount; i++) {
            // Weight drops with distance from the centre index. For four bars the centre is 1.5,
            // which gives 0.625 for the outer bars and 0.875 for the inner ones.
            float weight = 1f - Math.abs(i - (waveCount - 1) / 2f) / waveCount;
            // A fifth of the height shows even at zero volume, and a bar is never shorter than
            // barWidth. At height 40, volume 100 and weight 0.875 the bar is 36 tall.
            float barHeight = Math.max(barWidth, height * (0.2f + 0.8f * weight * volume / 100f));
            rect.set(x, centerY - barHeight / 2f, x + barWidth, centerY + barHeight / 2f);
            // The radius is capped at half the bar width.
            canvas.drawRoundRect(rect, Math.min(cornerRadius, barWidth / 2f), Math.min(cornerRadius, barWidth / 2f), paint);
            x += barWidth + barGap;
        }
    }
}
