/*
 * Stand-in for the mini-app container's app update request (outside code, not served by any
 * registry): the app and version asked for, other apps asked for with it, and whether to ask
 * even when the stored information is fresh.
 */
package com.alibaba.ariver.resource.api.appinfo;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppParam {
    private final String appId;
    private final String version;
    private Map<String, String> requestApps = new HashMap<>();
    private boolean force;

    public UpdateAppParam(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, String> getRequestApps() {
        return requestApps;
    }

    public void setRequestApps(Map<String, String> requestApps) {
        this.requestApps = requestApps == null ? new HashMap<>() : requestApps;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
