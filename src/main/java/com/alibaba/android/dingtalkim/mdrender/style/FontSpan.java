package com.alibaba.android.dingtalkim.mdrender.style;

import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * The font of a run of rendered markdown: its size in pixels, its style (bold, italic, as in
 * {@link android.graphics.Typeface}) and its colour.
 */
public class FontSpan extends StyleSpan {

    private final float size;
    private final int color;

    public FontSpan(float size, int style, int color) {
        super(style);
        this.size = size;
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        apply(paint);
        paint.setColor(color);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        super.updateMeasureState(paint);
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if (size > 0) {
            paint.setTextSize(size);
        }
    }
}
