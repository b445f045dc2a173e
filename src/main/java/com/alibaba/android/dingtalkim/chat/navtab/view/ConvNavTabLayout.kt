package com.alibaba.android.dingtalkim.chat.navtab.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import unnamed.FeatureSwitch2

/**
 * The tab bar of a conversation's navigation: the tabs' titles in a row. Over an immersive
 * background it switches between light and dark text (setDarkModeState).
 */
class ConvNavTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /** The look behind which the titles are drawn. */
    enum class DarkModeState {
        LIGHT,
        DARK
    }

    private val useNewStyle = FeatureSwitch2.isImOrConvVisualUpgradeEnabled()

    /** Whether the bar has the new look (its own height, dividers of its own). */
    fun getUseNewStyle(): Boolean = useNewStyle

    fun setDarkModeState(state: DarkModeState) {
        if (state == DarkModeState.DARK) {
            setTabTextColors(Color.argb(0xB3, 0xFF, 0xFF, 0xFF), Color.WHITE)
            setSelectedTabIndicatorColor(Color.WHITE)
        } else {
            setTabTextColors(Color.argb(0xB3, 0x17, 0x1A, 0x1D), Color.rgb(0x17, 0x1A, 0x1D))
            setSelectedTabIndicatorColor(Color.rgb(0x17, 0x1A, 0x1D))
        }
    }
}
