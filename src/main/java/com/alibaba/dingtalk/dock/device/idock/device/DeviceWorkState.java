package com.alibaba.dingtalk.dock.device.idock.device;

/** Where a dock is in its start-up: connected, checking itself, enabling its motors, ready, or failed. */
public enum DeviceWorkState {
    DISCONNECTED,
    CONNECTED,
    SELF_CHECKING,
    ENABLING,
    READY,
    RECOVERING,
    ERROR
}
