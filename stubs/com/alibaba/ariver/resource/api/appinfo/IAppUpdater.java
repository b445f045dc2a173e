/*
 * Stand-in for the mini-app container's app updater (outside code, not served by any registry):
 * asks the app server for the newest information of apps.
 */
package com.alibaba.ariver.resource.api.appinfo;

public interface IAppUpdater {
    void updateApp(UpdateAppParam param, UpdateAppCallback callback);
}
