/*
 * Stand-in for the mini-app container's updater factory (outside code, not served by any
 * registry). The app server is absent: its updater answers every request through onError, as a
 * device without a network would.
 */
package com.alibaba.ariver.resource.api.appinfo;

import android.os.Bundle;

public class AppUpdaterFactory {
    public static final String ERROR_NETWORK = "network_unavailable";

    public static IAppUpdater createUpdater(String appId, Bundle startParams) {
        return (param, callback) -> {
            if (callback != null) {
                callback.onError(new UpdateAppException(ERROR_NETWORK, "no connection to the app server"));
            }
        };
    }
}
