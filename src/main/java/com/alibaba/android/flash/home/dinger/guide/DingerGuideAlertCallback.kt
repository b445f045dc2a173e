package com.alibaba.android.flash.home.dinger.guide

import android.app.Activity

/**
 * What the device connection alert may ask of its opener: reconnect the device, or record with the
 * phone instead; getActivity gives the screen to show the alert on.
 */
interface DingerGuideAlertCallback {
    fun notifyDingerConnectTriggered()
    fun alertAndGuideSoftwareRecord()
    fun startSoftwareRecord()
    fun getActivity(): Activity?
}
