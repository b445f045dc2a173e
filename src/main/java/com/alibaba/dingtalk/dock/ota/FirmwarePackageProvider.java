package com.alibaba.dingtalk.dock.ota;

import unnamed.FirmwarePackage;
import unnamed.UpdateInfo;

/** Gets the firmware package of an update. */
public interface FirmwarePackageProvider {

    /** How getting the package goes. */
    interface ProvideCallback {
        void onProgress(float progress);

        void onComplete(FirmwarePackage firmwarePackage);

        void onError(String message);
    }

    void provide(UpdateInfo updateInfo, ProvideCallback callback);

    void cancel();

    void release();
}
