package com.alibaba.android.flash.home.dinger.data

/**
 * A recording command for the device: the action ("start", "pause", "resume", "stop"), whether
 * it is part of a record mode switch and, for a start, the name the recording gets.
 */
class DingerRecordOperationReqObject(
    val action: String,
    val isModeSwitch: Boolean = false,
    val name: String? = null
)
