/*
 * Stand-in for the IM client library's login state (outside code, not served by any registry).
 * Logging in needs the server, which is absent, so the account stays logged out: open id 0, no
 * token, no domain. Host maps and the global unit handed in are kept.
 */
package com.alibaba.wukong.auth;

import com.alibaba.wukong.WKManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AuthService {
    private static final AuthService INSTANCE = new AuthService();

    private volatile Map<String, String> globalHostMap = Collections.emptyMap();
    private volatile String clientGlobalUnit;

    private AuthService() {
    }

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    /** The logged-in user's id; 0 while logged out. */
    public long getOpenId() {
        return 0L;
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

    /** Whether the account lives only on a global unit; needs a login, so false. */
    public boolean isPureGlobalizationUser() {
        return false;
    }

    public void updateGlobalHostMap(Map<String, String> hostMap) {
        globalHostMap = hostMap == null ? Collections.emptyMap() : new HashMap<>(hostMap);
    }

    public void updateClientGlobalUnit(String unit) {
        clientGlobalUnit = unit;
    }
}
