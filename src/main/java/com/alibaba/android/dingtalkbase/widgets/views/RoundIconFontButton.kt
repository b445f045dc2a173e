/*
 * Inflates a layout holding one icon-font text view into a FrameLayout and clips the whole button
 * to an oval; the setters forward size and text to that view.
 */
package com.alibaba.android.dingtalkbase.widgets.views

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import unnamed.R

class RoundIconFontButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyleRes) {

    private lateinit var mIconFont: DtIconFontTextView

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_round_iconfont_button, this)
        // Assigned during init, so the setters can use mIconFont right after construction.
        mIconFont = findViewById<View>(R.id.icon_font_text) as DtIconFontTextView
        // Clipping follows this outline, so children drawn beyond the oval are cut off.
        outlineProvider = OvalOutlineProvider()
        clipToOutline = true
    }

    fun setIconFontSize(sizeSp: Float) {
        mIconFont.textSize = sizeSp
    }

    fun setIconFontText(text: Int) {
        mIconFont.setText(text)
    }

    class OvalOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val selfRect = Rect()
            // The oval fills the view's drawing rect, so it is a circle only for a square view.
            view.getDrawingRect(selfRect)
            outline.setOval(selfRect)
        }
    }
}
