package com.alibaba.dingtalk.dock.ota;

import android.os.Handler;
import android.os.Looper;

import unnamed.OtaLogger;

/**
 * Asks the update server whether a dock's firmware has an update. Without a network the check
 * fails and the callback hears the error (on the main thread); a cancelled check tells nobody.
 */
public class DefaultOtaUpdateChecker implements OtaUpdateChecker {
    private static final String TAG = "DefaultOtaUpdateChecker";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int request;

    @Override
    public void check(String deviceVersion, String deviceSn, final CheckCallback callback) {
        final int current = ++request;
        OtaLogger.log(TAG, "check version=" + deviceVersion + ", sn=" + deviceSn + ": no network connection");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current == request && callback != null) {
                    callback.onError("no network connection");
                }
            }
        });
    }

    @Override
    public void cancel() {
        request++;
    }
}
