/*
 * Builds a settings row with a title, an optional subtitle, an optional info view and a
 * SharpEyesGradientSwitchView, by inflating a layout into itself and reading XML attributes.
 * Checked changes on the switch are forwarded to a row-level listener that receives the row
 * itself. setEnabled passes the enabled state down to every child once the children exist.
 * applySkin lets callers push a skin change down to the switch.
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

import kotlin.math.roundToInt

import unnamed.R

class SharpEyesSettingSwitchRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Row-level callback, which is passed the row instead of the inner CompoundButton.
     */
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(view: SharpEyesSettingSwitchRow, checked: Boolean)
    }

    private val titleView: TextView
    private val subtitleView: TextView
    private val infoView: View
    private val switchView: SharpEyesGradientSwitchView
    private var checkedChangeListener: OnCheckedChangeListener? = null
    /**
     * False until the child views are assigned, so setEnabled doesn't touch them before then.
     */
    private var ready = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Sets 12 dp of top and bottom padding and keeps any horizontal padding from XML.
        val padding = (12 * resources.displayMetrics.density).roundToInt()
        setPadding(paddingLeft, padding, paddingRight, padding)

        LayoutInflater.from(context).inflate(
            R.layout.sharpeyes_view_setting_switch_row,
            this,
            true
        )
        titleView = findViewById(R.id.setting_row_title)
        subtitleView = findViewById(R.id.setting_row_subtitle)
        infoView = findViewById(R.id.setting_row_info)
        switchView = findViewById(R.id.setting_row_switch)
        // Every row inflates a switch with the same id, so saved state from one row could be
        // restored into another; the checked state comes only from the attribute and setChecked.
        switchView.isSaveEnabled = false
        ready = true
        // Fires only when the checked value actually changes, from clicks or from setChecked;
        // during construction checkedChangeListener is still null, so the initial attribute value
        // reaches no listener.
        switchView.setOnCheckedChangeListener { _, checked ->
            checkedChangeListener?.onCheckedChanged(this, checked)
        }

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SharpEyesSettingSwitchRow,
            defStyleAttr,
            0,
        )
        try {
            setTitle(typedArray.getText(R.styleable.SharpEyesSettingSwitchRow_seSettingTitle))
            setSubtitle(typedArray.getText(R.styleable.SharpEyesSettingSwitchRow_seSettingSubtitle))
            setTitleColor(
                typedArray.getColor(
                    R.styleable.SharpEyesSettingSwitchRow_seSettingTitleColor,
                    ContextCompat.getColor(context, R.color.ui_common_white1_color),
                ),
            )
            setInfoVisible(
                typedArray.getBoolean(R.styleable.SharpEyesSettingSwitchRow_seSettingShowInfo, false),
            )
            switchView.isChecked =
                typedArray.getBoolean(R.styleable.SharpEyesSettingSwitchRow_seSettingChecked, false)
        } finally {
            typedArray.recycle()
        }
        // Applies the enabled state the row already has to the children, now that ready is true.
        isEnabled = isEnabled
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setTitleColor(@ColorInt color: Int) {
        titleView.setTextColor(color)
    }

    fun setSubtitle(subtitle: CharSequence?) {
        subtitleView.text = subtitle
        // Null or empty text hides the subtitle entirely so it takes no space.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setChecked(checked: Boolean) {
        // The switch snaps to the new state without animation, since no toggle() is in progress,
        // and the row listener fires if the value changes.
        switchView.isChecked = checked
    }

    fun setInfoVisible(visible: Boolean) {
        infoView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnInfoClickListener(listener: OnClickListener?) {
        infoView.setOnClickListener(listener)
    }

    fun setSwitchAlpha(alpha: Float) {
        // View alpha applies on top of the switch's own 40% dimming when it is disabled.
        switchView.alpha = alpha
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    fun setOnSwitchClickListener(listener: OnClickListener?) {
        // CompoundButton toggles before it invokes its click listener, so the listener sees the
        // new checked state.
        switchView.setOnClickListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!ready) return

        switchView.isEnabled = enabled
        titleView.isEnabled = enabled
        subtitleView.isEnabled = enabled
        infoView.isEnabled = enabled
    }

    fun applySkin(skinContext: Context) {
        // refreshSkin returns early when the skin id is unchanged, so repeated calls only redraw
        // after a real skin change.
        switchView.refreshSkin()
    }
}
