package com.alibaba.dingtalk.dock.device.idock.device;

/** What the dock's motors are busy with. */
public enum DeviceOperationMode {
    IDLE,
    FACE_TRACKING,
    LOOK_AROUND,
    ACTION_PLAYING,
    ROLL_ALIGNMENT,
    DEVICE_RESET
}
