package com.alibaba.android.flash.home.dinger.device

/**
 * The parts of the minutes home title a user can tap.
 */
enum class FlashHomeTitleClickType {
    AddDevice,
    DeviceList,
    ClickErrorIcon
}
