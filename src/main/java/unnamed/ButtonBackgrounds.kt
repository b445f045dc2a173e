/*
 * Builds a rounded button background from a theme. Three GradientDrawables share one corner radius
 * and take their fill and optional stroke from the theme's pressed, disabled and normal colors. A
 * StateListDrawable combines them. When the global ripple flag is on, it is wrapped in a
 * RippleDrawable using the pressed color. getBackground is the public entry point and always
 * passes DEFAULT_THEME.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import com.alibaba.android.dingtalkui.widget.button.DtButtonThemeInterface

/**
 * @description : 根据主题生成按钮背景
 */
internal object ButtonBackgrounds {

    val DEFAULT_THEME = DefaultButtonTheme()

    private fun createButtonBackground(context: Context, theme: DtButtonThemeInterface): Drawable {
        // StateListDrawable uses the first entry that matches, so pressed is checked before
        // disabled and the empty set acts as the fallback.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(),
        )

        // The 17dp radius is converted to pixels for the current display.
        val radius = DisplayUtils.dpToPx(context, 17f).toFloat()

        val disabledDrawable = GradientDrawable().apply {
            cornerRadius = radius
            setColor(theme.getBackgroundDisableColor())
            // A border is only drawn for a positive stroke width; zero or less leaves the shape
            // without a stroke.
            if (theme.getStrokeWidth() > 0) {
                setStroke(theme.getStrokeWidth(), theme.getStrokeDisableColor())
            }
        }
        val pressedDrawable = GradientDrawable().apply {
            cornerRadius = radius
            setColor(theme.getBackgroundPressColor())
            if (theme.getStrokeWidth() > 0) {
                setStroke(theme.getStrokeWidth(), theme.getStrokePressColor())
            }
        }
        val normalDrawable = GradientDrawable().apply {
            cornerRadius = radius
            setColor(theme.getBackgroundNormalColor())
            if (theme.getStrokeWidth() > 0) {
                setStroke(theme.getStrokeWidth(), theme.getStrokeNormalColor())
            }
        }
        // The flag is read on every call, so a change only affects backgrounds created afterwards.
        return if (ConfigManager2.getInstance().isRippleEnabled) {
            // A single empty state set gives the ripple the same pressed color in every state.
            val colorStateList = ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(theme.getBackgroundPressColor()))
            RippleDrawable(colorStateList,
                    StateListDrawable().apply {
                        addState(states[0], pressedDrawable)
                        addState(states[1], disabledDrawable)
                        addState(states[2], normalDrawable)
                    },
                    null)
        } else {
            StateListDrawable().apply {
                addState(states[0], pressedDrawable)
                addState(states[1], disabledDrawable)
                addState(states[2], normalDrawable)
            }
        }
    }

    @JvmStatic
    fun getBackground(context: Context): Drawable {
        // A new drawable is built on every call, so buttons never share one background instance.
        return createButtonBackground(context, DEFAULT_THEME)
    }
}
