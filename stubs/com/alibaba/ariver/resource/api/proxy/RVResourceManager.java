/*
 * Stand-in for the mini-app container's package manager (outside code, not served by any
 * registry).
 */
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVResourceManager {
    /** Whether the app's package is on the device, ready to install or installed. */
    boolean isAvailable(AppModel appModel);

    boolean isDownloaded(AppModel appModel);

    void downloadApp(AppModel appModel, boolean isUrgent, PackageDownloadCallback callback);

    void installApp(AppModel appModel, PackageInstallCallback callback);

    /** The installed version of the app; null when it is not installed. */
    String getInstalledAppVersion(String appId);
}
