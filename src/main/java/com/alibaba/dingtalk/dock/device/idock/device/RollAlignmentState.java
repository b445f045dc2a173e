package com.alibaba.dingtalk.dock.device.idock.device;

/** The dock's roll alignment: idle, measuring, turning, returning, or out of range. */
public enum RollAlignmentState {
    IDLE,
    DETECTING,
    ALIGNING,
    RESETTING,
    ERROR_INSUFFICIENT_MARGIN
}
