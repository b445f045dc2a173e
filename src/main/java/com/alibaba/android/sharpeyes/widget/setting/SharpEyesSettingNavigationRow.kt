/*
 * Builds a horizontal settings row by inflating its title and arrow layout into itself. It then
 * applies title text, title colour and arrow visibility from XML attributes through the same
 * public setters that callers use later. The title colour falls back to a shared colour resource,
 * and the arrow is shown unless the attribute turns it off.
 */
package com.alibaba.android.sharpeyes.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import unnamed.R

class SharpEyesSettingNavigationRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val arrowView: View

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Sets a minimum row height from a dimension resource; the inflated children can still
        // make the row taller.
        minimumHeight = resources.getDimensionPixelSize(R.dimen.dimen_58)

        LayoutInflater.from(context).inflate(
            R.layout.sharpeyes_view_setting_navigation_row,
            this,
            true,
        )
        // These lookups depend on the ids existing in the inflated layout.
        titleView = findViewById(R.id.setting_row_title)
        arrowView = findViewById(R.id.setting_row_arrow)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SharpEyesSettingNavigationRow,
            defStyleAttr,
            0,
        )
        try {
            setTitle(typedArray.getText(R.styleable.SharpEyesSettingNavigationRow_seSettingTitle))
            setTitleColor(
                typedArray.getColor(
                    R.styleable.SharpEyesSettingNavigationRow_seSettingTitleColor,
                    ContextCompat.getColor(context, R.color.ui_common_white1_color),
                ),
            )
            setArrowVisible(
                typedArray.getBoolean(R.styleable.SharpEyesSettingNavigationRow_seSettingShowArrow, true),
            )
        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            typedArray.recycle()
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setTitleColor(@ColorInt color: Int) {
        titleView.setTextColor(color)
    }

    fun setArrowVisible(visible: Boolean) {
        arrowView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
