package com.alibaba.android.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.datasource.LoginRecordDataSource;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.AppContextHolder;
import unnamed.LoginRecordManager;
import unnamed.SessionCleaner;

/**
 * Signs accounts out on this device: the signed-in account (the "user_engine" preferences, the
 * IM login and the app-scoped view models) is forgotten and the login page opened in place of the
 * session's pages, offering an account of the login records (logging out of all accounts drops
 * the records). With clearUserData the account's stored profile goes too.
 */
public final class LogoutHelper {
    static final String LOGIN_ROUTE = "dingtalk://dingtalkclient/page/login";
    static final String USER_PREFS = "user_engine";

    private LogoutHelper() {
    }

    /** Signs out every account that signed in here. */
    public static void logoutAll(Activity activity, String from, boolean clearUserData, ApiEventListener<Void> listener) {
        LoginRecordDataSource records = LoginRecordManager.getInstance().getLoginRecordDataSource();
        if (records != null) {
            records.clear();
        }
        forgetSignedInAccount(activity, clearUserData);
        openLogin(activity, 0L);
        if (listener != null) {
            listener.onDataReceived(null);
        }
    }

    /**
     * Signs out the current account and offers the next one that signed in here, or the signed-out
     * one when no other did; the login records stay, so it can sign in again from them.
     */
    public static void logoutCurrentAndSwitch(Activity activity, String from, boolean clearUserData,
                                              ApiEventListener<Void> listener) {
        long current = UserEngineInterface.getInstance().getCurrentUid();
        long next = current;
        LoginRecordDataSource records = LoginRecordManager.getInstance().getLoginRecordDataSource();
        if (records != null) {
            for (LoginRecordObject record : records.getAllRecords()) {
                if (record != null && record.openId != current) {
                    next = record.openId;
                    break;
                }
            }
        }
        forgetSignedInAccount(activity, clearUserData);
        openLogin(activity, next);
        if (listener != null) {
            listener.onDataReceived(null);
        }
    }

    private static void forgetSignedInAccount(Activity activity, boolean clearUserData) {
        Context context = Doraemon.getContext();
        if (context == null) {
            return;
        }
        AppContextHolder.get().getService().logout(activity);
        SessionCleaner.instance().clear();
        if (clearUserData) {
            context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    private static void openLogin(Activity activity, long switchToOpenId) {
        if (activity == null) {
            return;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        String url = switchToOpenId > 0 ? LOGIN_ROUTE + "?switch_open_id=" + switchToOpenId : LOGIN_ROUTE;
        // The login page starts a task of its own: the home and every page of the session close.
        navigator.from(activity).to(url, intent -> intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
