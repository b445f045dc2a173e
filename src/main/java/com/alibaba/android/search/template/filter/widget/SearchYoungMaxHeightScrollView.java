/*
 * Scroll view whose measured height is capped at maxHeight; the default Integer.MAX_VALUE means no
 * cap. The cap is applied by rewriting the height spec in onMeasure.
 */
package com.alibaba.android.search.template.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchYoungMaxHeightScrollView extends ScrollView {

    public int maxHeight = Integer.MAX_VALUE;

    public SearchYoungMaxHeightScrollView(@NonNull Context context) {
        this(context, null);
    }

    public SearchYoungMaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchYoungMaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight != Integer.MAX_VALUE) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An unspecified height becomes AT_MOST maxHeight; otherwise the smaller of the
            // parent's size and maxHeight is used, so a layout is never made taller than the cap.
            if (mode == MeasureSpec.UNSPECIFIED) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(size, maxHeight), MeasureSpec.AT_MOST);
            }

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Negative values are clamped to 0, and a relayout is requested only when the value changes.
     */
    public void setMaxHeight(int maxHeight) {
        maxHeight = Math.max(0, maxHeight);
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }
}
