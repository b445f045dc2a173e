/*
 * Stand-in for the mini-app container's package download callback (outside code, not served by
 * any registry).
 */
package com.alibaba.ariver.resource.api;

public interface PackageDownloadCallback {
    void onPrepare(String packageName);

    void onProgress(String packageName, int percentage);

    void onCancel(String packageName);

    void onFailed(String packageName, int reason, String message);

    void onFinish(String packageName);
}
