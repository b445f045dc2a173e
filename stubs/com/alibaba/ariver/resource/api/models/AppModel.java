/*
 * Stand-in for the mini-app container's app description (outside code, not served by any
 * registry): an app id and the version of its package.
 */
package com.alibaba.ariver.resource.api.models;

public class AppModel {
    private String appId;
    private String appVersion;

    public AppModel() {
    }

    public AppModel(String appId, String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
