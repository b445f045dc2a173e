package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView

/**
 * One button of the rich edit toolbar: an icon-font glyph or an image, tagged with its
 * [type] so the toolbar and the panels can find it. [oemDragSafeTouchView] is the view that takes
 * touches on devices whose drag gestures would otherwise steal them (the button itself).
 */
class BaseRichEditButton @JvmOverloads constructor(
    context: Context,
    val type: RichEditButtonTypeEnum = RichEditButtonTypeEnum.EMOTION,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val iconFont: DtIconFontTextView = DtIconFontTextView(context)
    val imageView: ImageView = ImageView(context)

    val oemDragSafeTouchView: View?
        get() = this

    init {
        tag = type
        iconFont.gravity = Gravity.CENTER
        addView(iconFont, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        imageView.visibility = View.GONE
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        iconFont.isSelected = selected
        imageView.isSelected = selected
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        iconFont.isEnabled = enabled
        imageView.isEnabled = enabled
        alpha = if (enabled) 1f else 0.4f
    }
}
