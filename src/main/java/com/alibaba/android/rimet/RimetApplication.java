package com.alibaba.android.rimet;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedPlugins;
import com.alibaba.dingtalk.dingtalkframework.impl.HomeTabConfigs;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.dingtalk.startup.loginstatus.LoginStatus;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.LaunchTask;
import unnamed.LaunchTask2;
import unnamed.PluginManager;

/**
 * The app's Application: holds the app context, starts the base library, installs the plugins (and
 * the config entries of the home's tab apps), starts the modules (their business too when an
 * account is already signed in; the login path starts it otherwise) and tells them when the app
 * goes to the background and comes back, and runs the launch tasks meant for the main process
 * (the app declares no other process). A task that needs a login state runs only in that state;
 * one that runs only when the user brings the app to the foreground waits for the first activity.
 */
public class RimetApplication extends Application {
    private static final APPStateListener MODULES_APP_STATE = new APPStateListener() {
        @Override
        public void onEnterForeground() {
            IMInterface.getInstance().onAppForeground();
        }

        @Override
        public void onEnterBackground() {
            IMInterface.getInstance().onAppBackground();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        Doraemon.init(this);
        PluginManager.getInstance().install(new GeneratedPlugins());
        PluginManager.getInstance().install(new HomeTabConfigs());
        IMInterface.getInstance().onApplicationCreate();
        QRCodeInterface.getInstance().init(this);
        if (AuthService.getInstance().isLogin()) {
            IMInterface.getInstance().initIMBiz();
        }
        ((LifecycleMonitor) Doraemon.getArtifact(LifecycleMonitor.LIFECYCLE_ARTIFACT)).registerAppStateListener(MODULES_APP_STATE);
        final LaunchContext context = new LaunchContext(this);
        final List<LaunchTask> foregroundTasks = new ArrayList<>();
        for (LaunchTask task : GeneratedPlugins.launchTasks()) {
            if (!task.getProcesses().contains(Process.MAIN)) {
                continue;
            }
            List<LaunchMode> modes = task instanceof LaunchTask2 ? ((LaunchTask2) task).launchModeOn() : null;
            if (modes == null) {
                runIfLoginMatches(task, context);
            } else if (modes.contains(LaunchMode.BY_FOREGROUND)) {
                foregroundTasks.add(task);
            }
        }
        if (!foregroundTasks.isEmpty()) {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksCompatAdapter() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    unregisterActivityLifecycleCallbacks(this);
                    for (LaunchTask task : foregroundTasks) {
                        runIfLoginMatches(task, context);
                    }
                }
            });
        }
    }

    private static void runIfLoginMatches(LaunchTask task, LaunchContext context) {
        LoginStatus status = task instanceof LaunchTask2 ? ((LaunchTask2) task).loginStatusOn() : null;
        boolean loggedIn = AuthService.getInstance().isLogin();
        if (status == null || (status == LoginStatus.LOGIN) == loggedIn) {
            task.execute(context);
        }
    }
}
