/*
 * Stand-in for the mini-app container's running app (outside code, not served by any registry):
 * the app's id and the parameters it was started with.
 */
package com.alibaba.ariver.app.api;

import android.os.Bundle;

public class App {
    private final String appId;
    private final Bundle startParams;

    public App(String appId, Bundle startParams) {
        this.appId = appId;
        this.startParams = startParams;
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getStartParams() {
        return startParams;
    }
}
