package com.alibaba.android.rimet;

import android.app.Application;

import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedPlugins;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;

import unnamed.AppContextHolder;
import unnamed.LaunchTask;
import unnamed.PluginManager;

/**
 * The app's Application: holds the app context, starts the base library, installs the plugins and
 * runs the launch tasks meant for the main process (the app declares no other process).
 */
public class RimetApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        Doraemon.init(this);
        PluginManager.getInstance().install(new GeneratedPlugins());
        LaunchContext context = new LaunchContext(this);
        for (LaunchTask task : GeneratedPlugins.launchTasks()) {
            if (task.getProcesses().contains(Process.MAIN)) {
                task.execute(context);
            }
        }
    }
}
