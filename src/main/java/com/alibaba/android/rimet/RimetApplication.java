package com.alibaba.android.rimet;

import android.app.Application;

import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedPlugins;
import com.alibaba.doraemon.Doraemon;

import unnamed.AppContextHolder;
import unnamed.PluginManager;

/** The app's Application: holds the app context, starts the base library and installs the plugins. */
public class RimetApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        Doraemon.init(this);
        PluginManager.getInstance().install(new GeneratedPlugins());
    }
}
