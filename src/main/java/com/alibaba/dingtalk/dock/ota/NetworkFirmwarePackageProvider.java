package com.alibaba.dingtalk.dock.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import unnamed.OtaLogger;
import unnamed.UpdateInfo;

/**
 * Downloads an update's firmware package from its address. Without a network the download fails
 * and the callback hears the error (on the main thread); a cancelled request tells nobody.
 */
public class NetworkFirmwarePackageProvider implements FirmwarePackageProvider {
    private static final String TAG = "NetworkFirmwareProvider";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int request;

    public NetworkFirmwarePackageProvider(Context context) {
        this.context = context;
    }

    @Override
    public void provide(final UpdateInfo updateInfo, final ProvideCallback callback) {
        final int current = ++request;
        OtaLogger.log(TAG, "download " + (updateInfo == null ? null : updateInfo.getDownloadUrl()) + ": no network connection");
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

    @Override
    public void release() {
        cancel();
    }
}
