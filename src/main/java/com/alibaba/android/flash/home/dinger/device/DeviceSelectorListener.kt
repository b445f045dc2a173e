package com.alibaba.android.flash.home.dinger.device

import unnamed.DeviceSelectItem

/**
 * Told what the user picked in the device selector: a device row, its detail arrow, or the add
 * device row.
 */
interface DeviceSelectorListener {
    fun onClickItem(itemData: DeviceSelectItem)
    fun onClickItemDetail(itemData: DeviceSelectItem)
    fun onClickAddDevice()
}
