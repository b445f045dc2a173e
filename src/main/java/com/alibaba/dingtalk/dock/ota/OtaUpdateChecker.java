package com.alibaba.dingtalk.dock.ota;

import unnamed.UpdateInfo;

/** Asks whether a dock's firmware has an update. */
public interface OtaUpdateChecker {

    /** The answer of a check. */
    interface CheckCallback {
        void onUpdateAvailable(UpdateInfo updateInfo);

        void onNoUpdate();

        void onError(String message);
    }

    void check(String deviceVersion, String deviceSn, CheckCallback callback);

    void cancel();
}
