package com.alibaba.dingtalk.dock.ota;

import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

/** Makes the transfer engine for a dock. */
public interface OtaTransferEngineFactory {
    OtaTransferEngine create(IDockDevice device);
}
