package com.alibaba.android.flash.record

/** Hears the state changes of a flash recording. */
interface IFlashRecordStateListener {
    fun onStateChange(oldState: FlashRecordState, newState: FlashRecordState)
}
