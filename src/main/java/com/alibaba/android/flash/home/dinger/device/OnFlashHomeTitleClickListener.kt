package com.alibaba.android.flash.home.dinger.device

/**
 * Told which part of the minutes home title was tapped.
 */
interface OnFlashHomeTitleClickListener {
    fun onTitlePartClick(type: FlashHomeTitleClickType)
}
