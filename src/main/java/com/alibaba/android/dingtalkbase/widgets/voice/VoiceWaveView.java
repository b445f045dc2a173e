/*
 * Draws one bar per stored loudness sample, spaced evenly across the view and centred vertically.
 */
package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws a voice clip's loudness samples (0..100) as a row of vertical bars. */
public class VoiceWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> volumes = new ArrayList<>();

    public VoiceWaveView(Context context) {
        super(context);
        paint.setColor(0xFF3296FA);
    }

    public void setVolumes(List<Integer> volumes) {
        // Keeps its own copy, so later edits to the caller's list show only after another call;
        // null becomes an empty list.
        this.volumes = volumes == null ? new ArrayList<>() : new ArrayList<>(volumes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = volumes.size();
        if (count == 0) {
            return;
        }
        // Each sample gets an equal slot and its bar fills half of it. For example, 20 samples in
        // 80 px give slots of 4 and bars of 2.
        float slot = getWidth() / (float) count;
        float barWidth = Math.max(1f, slot / 2f);
        float height = getHeight();
        for (int i = 0; i < count; i++) {
            Integer value = volumes.get(i);
            // Null samples count as silence, and other values are clamped to 0..100 before
            // scaling. Bars stay at least 2 px tall.
            float level = value == null ? 0f : Math.min(100, Math.max(0, value)) / 100f;
            float barHeight = Math.max(2f, level * height);
            float left = i * slot;
            float top = (height - barHeight) / 2f;
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint);
        }
    }
}
