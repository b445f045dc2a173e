package com.alibaba.android.flash.home.dinger.guide

import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the minutes device dialogs: a dialog fragment without a title bar, whose content view
 * draws the whole card.
 */
open class FlashBaseDialogFragmentCompat : AppCompatDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }
}
