package com.alibaba.android.flash.home.dinger.service

/**
 * What changed in the recording device service.
 */
enum class FlashDingerEvent {
    DeviceStatusUpdated,
    CurrentDeviceChanged,
    CurrentDeviceInfoUpdated,
    ConnectMaybeTriggered,
    PhoneBleSwitchChange
}
