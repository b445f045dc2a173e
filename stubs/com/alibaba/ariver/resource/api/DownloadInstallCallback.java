/*
 * Stand-in for the mini-app container's download-then-install callback (outside code, not served
 * by any registry): once the package is downloaded it is installed (when asked to), and the
 * install callback hears the end of both; a failed or cancelled download ends there.
 */
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

public class DownloadInstallCallback implements PackageDownloadCallback {
    private final AppModel appModel;
    private final boolean install;
    private final PackageInstallCallback callback;

    public DownloadInstallCallback(AppModel appModel, boolean install, boolean notifyOnMain, PackageInstallCallback callback) {
        this.appModel = appModel;
        this.install = install;
        this.callback = callback;
    }

    @Override
    public void onPrepare(String packageName) {
    }

    @Override
    public void onProgress(String packageName, int percentage) {
    }

    @Override
    public void onCancel(String packageName) {
        if (callback != null) {
            callback.onResult(false, "download canceled");
        }
    }

    @Override
    public void onFailed(String packageName, int reason, String message) {
        if (callback != null) {
            callback.onResult(false, message);
        }
    }

    @Override
    public void onFinish(String packageName) {
        RVResourceManager manager = RVProxy.get(RVResourceManager.class);
        if (install && manager != null) {
            manager.installApp(appModel, callback);
        } else if (callback != null) {
            callback.onResult(true, "downloaded");
        }
    }
}
