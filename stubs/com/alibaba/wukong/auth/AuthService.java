/*
 * Stand-in for the IM client library's login state (outside code, not served by any registry).
 * There is no sign-in server: login accepts any account with a positive open id and keeps it as
 * the signed-in account in the library's own SharedPreferences ("wukong_auth"), so it outlives the
 * process as the library's session does; logout forgets it. Signed out (open id 0) until an
 * account logs in. No token or domain is issued without a server. Host maps and the global unit
 * handed in are kept.
 */
package com.alibaba.wukong.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.WKManager;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AuthService {
    static final String PREFS = "wukong_auth";
    static final String KEY_OPEN_ID = "open_id";
    static final String KEY_NICK = "nick";

    private static final AuthService INSTANCE = new AuthService();
    private static volatile Method currentApplication;

    private volatile Map<String, String> globalHostMap = Collections.emptyMap();
    private volatile String clientGlobalUnit;

    private AuthService() {
    }

    public static AuthService getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the account in; the callback hears its open id. An open id of 0 or below names no
     * account and is refused ("invalid_open_id").
     */
    public void login(long openId, String nick, Callback<Long> callback) {
        SharedPreferences prefs = prefs();
        if (openId <= 0) {
            CallbackUtils.onException(callback, "invalid_open_id", "no account has the open id " + openId);
            return;
        }
        if (prefs == null) {
            CallbackUtils.onException(callback, "no_context", "the application has not started");
            return;
        }
        prefs.edit().putLong(KEY_OPEN_ID, openId).putString(KEY_NICK, nick).commit();
        CallbackUtils.onSuccess(callback, openId);
    }

    /** Ends the session of the signed-in account on this device. */
    public void logout() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
    }

    public boolean isLogin() {
        return getOpenId() > 0;
    }

    /** The logged-in user's id; 0 while logged out. */
    public long getOpenId() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0L : prefs.getLong(KEY_OPEN_ID, 0L);
    }

    /** The logged-in user's nick as the account logged in with; null while logged out. */
    public String getNick() {
        SharedPreferences prefs = prefs();
        return prefs == null || getOpenId() <= 0 ? null : prefs.getString(KEY_NICK, null);
    }

    public String getAccessToken() {
        return null;
    }

    public String getDomain() {
        return null;
    }

    /** The device id, once WKManager.getDeviceId(Context) has made or read it. */
    public String getDeviceId() {
        return WKManager.getDeviceId(null);
    }

    /** Whether the account lives only on a global unit; the local accounts never do. */
    public boolean isPureGlobalizationUser() {
        return false;
    }

    public void updateGlobalHostMap(Map<String, String> hostMap) {
        globalHostMap = hostMap == null ? Collections.emptyMap() : new HashMap<>(hostMap);
    }

    public void updateClientGlobalUnit(String unit) {
        clientGlobalUnit = unit;
    }

    /** The library's preferences in the running application, or null before it has started. */
    private static SharedPreferences prefs() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            Context app = (Context) currentApplication.invoke(null);
            return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
