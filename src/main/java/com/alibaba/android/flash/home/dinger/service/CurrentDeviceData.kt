/*
 * Serializable holder that pairs a device id and its info with a nullable status that can be
 * replaced after creation.
 */
package com.alibaba.android.flash.home.dinger.service

import com.alibaba.android.flash.home.dinger.data.DingerDeviceData
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData

import java.io.Serializable

data class CurrentDeviceData(
    val deviceId: Long,
    val deviceInfo: DingerDeviceData,
    var deviceStatus: DingerDeviceStatusData?
) : Serializable
