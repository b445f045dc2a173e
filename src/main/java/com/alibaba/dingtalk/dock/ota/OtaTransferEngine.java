package com.alibaba.dingtalk.dock.ota;

import unnamed.FirmwarePackage;

/** Sends a firmware package to one dock and has it installed. */
public interface OtaTransferEngine {
    void start(FirmwarePackage firmwarePackage, OtaTransferCallback callback);

    void cancel();

    void release();
}
