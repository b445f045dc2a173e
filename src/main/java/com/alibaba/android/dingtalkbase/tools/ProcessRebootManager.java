package com.alibaba.android.dingtalkbase.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;

/**
 * Starts the app afresh (its launch screen in a new task, the old screens gone), as a sign-out
 * or a switch of account asks.
 */
public final class ProcessRebootManager {
    private static final String TAG = "ProcessRebootManager";
    private static final ProcessRebootManager INSTANCE = new ProcessRebootManager();

    /** Why the app restarts. */
    public enum RebootScene {
        SCENE_LOGOUT,
        SCENE_SWITCH_ACCOUNT
    }

    private ProcessRebootManager() {
    }

    public static ProcessRebootManager getInstance() {
        return INSTANCE;
    }

    /** Restarts at the launch screen; clearTask drops the screens open now. */
    public void reboot(boolean clearTask, RebootScene scene) {
        Context context = Doraemon.getContext();
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            Log.w(TAG, "no launch screen to restart at, scene " + scene);
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        launch.putExtra("reboot_scene", scene == null ? null : scene.name());
        context.startActivity(launch);
    }
}
