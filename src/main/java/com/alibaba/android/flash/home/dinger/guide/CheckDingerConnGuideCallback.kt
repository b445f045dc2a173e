package com.alibaba.android.flash.home.dinger.guide

/**
 * Answer of a device connection check: needAlert when the user has to act (e.g. turn Bluetooth on).
 */
interface CheckDingerConnGuideCallback {
    fun onDingerConnCheckResult(needAlert: Boolean)
}
