package com.alibaba.dingtalk.dock.device.idock.device;

/** Whether the phone's orientation sensor can be used to align the dock. */
public enum OrientationSensorAccessState {
    UNKNOWN,
    AVAILABLE,
    SENSOR_UNAVAILABLE,
    REGISTRATION_FAILED,
    REGISTRATION_FAILED_GUIDE_UNAVAILABLE,
    INTERNAL_ERROR
}
