package com.alibaba.dingtalk.startup;

import android.app.Application;
import android.content.Context;

/**
 * What a launch task gets to work with while the app starts: the application.
 */
public class LaunchContext {
    private final Application application;

    public LaunchContext(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /** The application as a context. */
    public Context getContext() {
        return application;
    }
}
