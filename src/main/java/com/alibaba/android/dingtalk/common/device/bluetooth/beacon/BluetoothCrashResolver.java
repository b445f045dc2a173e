package com.alibaba.android.dingtalk.common.device.bluetooth.beacon;

/**
 * Watches the Bluetooth stack for the failures that make scans stop finding anything, so a
 * scanner can recover from them.
 */
public class BluetoothCrashResolver {
}
