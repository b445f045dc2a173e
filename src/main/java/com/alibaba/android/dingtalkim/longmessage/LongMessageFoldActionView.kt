/*
 * Builds a horizontal, focusable button that holds a label and an arrow icon on a rounded, stroked
 * background, and switches it between an expand prompt and a fold prompt. applyState sets the
 * text, icon, rotation, icon alpha, padding, minimum width and icon gap for one state.
 * measureWidth applies a state and then measures the view at the fixed actionHeight. getMaxWidth
 * measures both states and leaves the view in the collapsed state. setActionEnabled changes only
 * click and focus handling, not appearance.
 */
package com.alibaba.android.dingtalkim.longmessage

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import kotlin.math.max
import unnamed.R

class LongMessageFoldActionView(context: Context) : LinearLayout(context) {

    private val foldText: TextView
    private val arrowIcon: IconFontTextView
    /**
     * Pixel height used as the EXACTLY height spec in measureWidth; it is public so callers can
     * size the slot that holds this view.
     */
    val actionHeight = resources.getDimensionPixelSize(R.dimen.im_long_message_fold_action_height)

    init {
        foldText = TextView(context).apply {
            includeFontPadding = false
            gravity = Gravity.CENTER
            // Resetting to NORMAL style, together with turning off fake bold, keeps the label
            // non-bold whatever the inherited typeface is.
            typeface = Typeface.create(typeface, Typeface.NORMAL)
            paint.isFakeBoldText = false
            setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.im_long_message_fold_action_text_size),
            )
            // The label's height is fixed to the line-height dimension and its width wraps the
            // text, so only the text length changes the button width.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(R.dimen.im_long_message_fold_action_line_height),
            )
        }

        arrowIcon = IconFontTextView(context).apply {
            includeFontPadding = false
            gravity = Gravity.CENTER
            // The icon is hidden from accessibility because applyState copies the label into the
            // parent's contentDescription.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.im_long_message_fold_action_icon_size),
            )
            layoutParams = LayoutParams(
                resources.getDimensionPixelSize(R.dimen.im_long_message_fold_action_icon_size),
                resources.getDimensionPixelSize(R.dimen.im_long_message_fold_action_icon_size),
            )
        }

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // This is only the initial value; setActionEnabled later overrides it along with
        // clickability.
        isFocusable = true
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = resources.getDimension(R.dimen.im_long_message_fold_action_radius)
            setColor(ContextCompat.getColor(context, R.color.ui_common_bg_blur_default_color))
            setStroke(
                resources.getDimensionPixelSize(R.dimen.im_long_message_fold_action_border_width),
                ContextCompat.getColor(context, R.color.ui_common_black6_color),
            )
        }

        addView(foldText)
        addView(arrowIcon)
    }

    /**
     * Must be called before the first display: until then the label and icon have no text, and
     * padding and minimum width are unset. Each branch sets minimumWidth as a side effect and
     * yields the end padding.
     */
    fun applyState(expanded: Boolean) {
        val mainColor = ContextCompat.getColor(context, R.color.ui_common_level1_base_color)
        val paddingStart = resources.getDimensionPixelSize(R.dimen.im_long_message_fold_action_padding_start)
        val paddingEnd = if (expanded) {
            minimumWidth = resources.getDimensionPixelSize(R.dimen.im_long_message_fold_collapse_min_width)
            resources.getDimensionPixelSize(R.dimen.im_long_message_fold_collapse_padding_end)
        } else {
            minimumWidth = resources.getDimensionPixelSize(R.dimen.im_long_message_fold_expand_min_width)
            resources.getDimensionPixelSize(R.dimen.im_long_message_fold_expand_padding_end)
        }
        setPaddingRelative(paddingStart, 0, paddingEnd, 0)

        val gap: Int
        if (expanded) {
            foldText.setText(R.string.dt_common_fold)
            arrowIcon.setText(R.string.ding_icons_UpArrow_L_outlined)
            arrowIcon.rotation = 0f
            // Alpha 102 of 255 (about 40%) in the expanded state, compared with 77 (about 30%) in
            // the collapsed state.
            arrowIcon.setTextColor(ColorUtils.setAlphaComponent(mainColor, 102))
            gap = resources.getDimensionPixelSize(R.dimen.im_long_message_fold_collapse_gap)
        } else {
            foldText.setText(R.string.dt_im_look_all)
            arrowIcon.setText(R.string.ding_icons_RightArrow_S_outlined)
            // Turning the right arrow 90 degrees clockwise makes it point down. The up arrow in
            // the expanded branch is reset to 0 so it is not left turned by an earlier collapsed
            // call.
            arrowIcon.rotation = 90f
            arrowIcon.setTextColor(ColorUtils.setAlphaComponent(mainColor, 77))
            gap = resources.getDimensionPixelSize(R.dimen.im_long_message_fold_expand_gap)
        }
        val iconParams = arrowIcon.layoutParams as LayoutParams
        // layoutParams is reassigned only when the gap actually changes, because reassigning
        // requests a new layout on every call.
        if (iconParams.marginStart != gap) {
            iconParams.marginStart = gap
            arrowIcon.layoutParams = iconParams
        }
        // Screen readers announce the current label, either the fold or the look-all text.
        contentDescription = foldText.text
    }

    /**
     * The result is the wider of the two states, so a container sized with it does not jump when
     * the state toggles. For example, collapsed 80px and expanded 72px gives 80. The view stays
     * collapsed afterwards whatever its state was before, so callers showing the expanded state
     * must call applyState again.
     */
    fun getMaxWidth(): Int {
        val collapsedWidth = measureWidth(expanded = false)
        val expandedWidth = measureWidth(expanded = true)
        applyState(expanded = false)
        return max(collapsedWidth, expandedWidth)
    }

    fun setActionEnabled(enabled: Boolean) {
        isClickable = enabled
        isFocusable = enabled
    }

    /**
     * Changes the visible state as a side effect. Because the width spec is UNSPECIFIED, the
     * result is the natural width: label, gap, icon and padding, but never less than the
     * minimumWidth set by applyState.
     */
    fun measureWidth(expanded: Boolean): Int {
        applyState(expanded)
        measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(actionHeight, MeasureSpec.EXACTLY),
        )
        return measuredWidth
    }

    companion object
}
