/*
 * Stand-in for the mini-app container's package install callback (outside code, not served by
 * any registry): told once an app package download and install has ended, with a message.
 */
package com.alibaba.ariver.resource.api;

public interface PackageInstallCallback {
    void onResult(boolean isSuccess, String message);
}
