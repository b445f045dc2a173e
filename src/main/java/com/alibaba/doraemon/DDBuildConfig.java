package com.alibaba.doraemon;

import android.content.Context;
import android.content.pm.PackageManager;

/** Build facts of the running app. */
public final class DDBuildConfig {

    private DDBuildConfig() {
    }

    /** The app's version name, or "" before the app context is set or when it can't be read. */
    public static String getAppVersion() {
        Context context = Doraemon.getContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
