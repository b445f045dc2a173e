package com.alibaba.dingtalk.dock.device.idock.device;

/** Receives the dock's replies while it is in firmware-update mode. */
public interface OtaDataListener {
    void onOtaResponseReceived(byte[] payload);

    void onOtaNotifyReceived(byte[] payload);
}
