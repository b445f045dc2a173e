package com.alibaba.android.flash.record.biz.dinger.dialog

/**
 * Told when the Bluetooth disconnect dialog ends the recording (confirmed or timed out).
 */
interface BleDisconnectCallback {
    fun finishRecord()
}
