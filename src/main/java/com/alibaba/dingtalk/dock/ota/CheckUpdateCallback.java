package com.alibaba.dingtalk.dock.ota;

import unnamed.UpdateInfo;

/** How an update check ended. */
public interface CheckUpdateCallback {
    void onUpdateAvailable(UpdateInfo updateInfo);

    void onNoUpdate();

    void onError(String message);

    /** An update exists but the user dismissed it too often to be asked again. */
    void onSkippedByDismissThreshold();
}
