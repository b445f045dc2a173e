/*
 * Measures itself to a fixed height-to-width ratio and hands FrameLayout exact sizes, so its
 * children lay out inside that box.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame whose height follows its width: height = width × ratio.
 */
class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var ratio = 1f

    fun setWidthHeightRatio(ratio: Float) {
        // A ratio of 0 or less is ignored, and an unchanged ratio skips the layout request.
        if (ratio > 0f && ratio != this.ratio) {
            this.ratio = ratio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Without a known width the ratio cannot be applied, so normal measuring is used.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // A width of 300 with ratio 1.5 gives a height of 450; fractions are cut off.
        val height = (width * ratio).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }
}
