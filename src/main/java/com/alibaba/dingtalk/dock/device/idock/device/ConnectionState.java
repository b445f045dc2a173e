package com.alibaba.dingtalk.dock.device.idock.device;

/** The BLE link to a dock, as the app shows it. */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
