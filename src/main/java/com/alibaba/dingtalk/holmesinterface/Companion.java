package com.alibaba.dingtalk.holmesinterface;

import android.util.Log;

/** The trace log of the app's diagnostics: each line goes to android.util.Log, tagged with the module. */
public final class Companion {
    private Companion() {
    }

    public static void info(String module, String tag, String msg) {
        Log.i(module, tag + ": " + msg);
    }

    public static void error(String module, String tag, String msg) {
        Log.e(module, tag + ": " + msg);
    }
}
