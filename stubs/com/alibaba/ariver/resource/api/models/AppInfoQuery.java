/*
 * Stand-in for the mini-app container's app lookup (outside code, not served by any registry):
 * the app of an id, at its newest stored version.
 */
package com.alibaba.ariver.resource.api.models;

public class AppInfoQuery {
    private final String appId;

    public AppInfoQuery(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
