/*
 * Measures like a normal image view and then replaces the height with one derived from the
 * measured width and a ratio. While the ratio stays at its default of 0, the view measures like a
 * plain image view.
 */
package com.alibaba.android.dingtalkui.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width: height = width / ratio (ratio is width over
 * height, e.g. 16/9).
 */
public class AspectRatioImageView extends AppCompatImageView {
    private float aspectRatio;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        // Layout is requested only when the value really changes.
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the normal measurement, and the height spec is overridden
        // afterwards; for example, width 320 with ratio 16/9 gives round(320 / 1.778) = 180.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // A ratio of 0 or below, or a zero width, keeps the normal measurement.
        if (aspectRatio > 0 && width > 0) {
            setMeasuredDimension(width, Math.round(width / aspectRatio));
        }
    }
}
