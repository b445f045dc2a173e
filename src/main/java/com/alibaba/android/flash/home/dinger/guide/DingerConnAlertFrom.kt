package com.alibaba.android.flash.home.dinger.guide

/**
 * Where the device connection alert was opened from.
 */
enum class DingerConnAlertFrom {
    StatusError,
    StartRecord
}
