package com.alibaba.dingtalk.dock.device.idock.device;

/** Whether the phone sits on the dock well enough to be aligned. */
public enum PlacementCheckState {
    PENDING,
    VALID,
    INVALID,
    UNAVAILABLE
}
