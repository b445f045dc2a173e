package com.alibaba.dingtalk.dock.device.idock.device;

/** Why a search for docks or a connection to one failed. */
public enum ConnectionError {
    BLUETOOTH_NOT_SUPPORTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_NOT_ENABLED,
    PERMISSION_DENIED,
    DEVICE_ALREADY_PAIRED,
    SCAN_FAILED,
    CONNECT_FAILED,
    TIMEOUT
}
