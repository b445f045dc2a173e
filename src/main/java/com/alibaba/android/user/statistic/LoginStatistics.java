package com.alibaba.android.user.statistic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppLogger;

/**
 * Times the steps of a login (sub-steps of the login named by its key) and logs how each ended:
 * a step begins, ends (with an error code when it failed), and a failed login is committed with
 * its code; dimensions describe the login (the face SDK version, ...).
 */
public final class LoginStatistics {
    private static final String TAG = "LoginStatistics";
    private static final LoginStatistics INSTANCE = new LoginStatistics();

    private final Map<String, Long> started = new ConcurrentHashMap<>();

    private LoginStatistics() {
    }

    public static LoginStatistics getInstance() {
        return INSTANCE;
    }

    public void beginSub(String key, String sub) {
        started.put(key + "/" + sub, System.currentTimeMillis());
    }

    public void endSub(String key, String sub) {
        endSub(key, sub, null);
    }

    public void endSub(String key, String sub, String errorCode) {
        Long begin = started.remove(key + "/" + sub);
        long cost = begin == null ? -1L : System.currentTimeMillis() - begin;
        AppLogger.log("login", TAG, key + " step " + sub + (errorCode == null ? " ok" : " failed " + errorCode) + ", " + cost + " ms");
    }

    public void commitFailed(String key, String code, String message) {
        AppLogger.log("login", TAG, key + " failed " + code + " " + message);
    }

    public void setDimenRes(String key, int index, String value) {
        AppLogger.log("login", TAG, key + " dimension " + index + "=" + value);
    }
}
