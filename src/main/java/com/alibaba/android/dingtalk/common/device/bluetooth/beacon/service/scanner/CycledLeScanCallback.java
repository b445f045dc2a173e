package com.alibaba.android.dingtalk.common.device.bluetooth.beacon.service.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * Hears what a cycled Bluetooth LE scanner finds, and the end of each scan cycle.
 */
public interface CycledLeScanCallback {
    void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onCycleEnd();
}
