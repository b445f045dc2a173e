/*
 * Stand-in for the mini-app container's plugin description (outside code, not served by any
 * registry): a plugin id and version.
 */
package com.alibaba.ariver.resource.api.models;

public class PluginModel {
    private String appId;
    private String version;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
