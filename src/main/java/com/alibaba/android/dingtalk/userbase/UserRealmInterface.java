package com.alibaba.android.dingtalk.userbase;

import android.content.SharedPreferences;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The realm (exclusive space) side of the user module: whether the signed-in account belongs to
 * a realm and which kind. The realm facts are read from the "user_engine" preferences that the
 * sign-in writes ("realm_login", "realm_id", "realm_type"); an account outside any realm answers
 * false throughout.
 */
@RegisterPlugin("module_userRealm")
public class UserRealmInterface extends BasePlugin {
    /** Realm kind of a dedicated (exclusive hardware) realm. */
    private static final int REALM_TYPE_DEDICATED = 1;
    /** Realm kind of a private-deployment realm. */
    private static final int REALM_TYPE_PRIVATE = 2;

    public static UserRealmInterface getInstance() {
        return PluginManager.getInstance().getPlugin(UserRealmInterface.class);
    }

    /** Whether the signed-in account logged in to a realm. */
    public boolean isRealmUser() {
        SharedPreferences prefs = UserEngineInterface.prefs();
        return prefs != null && prefs.getBoolean("realm_login", false);
    }

    /** Realm features are on for realm accounts. */
    public boolean isRealmEnabled() {
        return isRealmUser();
    }

    /** Records whether the login that is finishing is a realm login. */
    public void setRealmLogin(boolean realm) {
        SharedPreferences prefs = UserEngineInterface.prefs();
        if (prefs != null) {
            prefs.edit().putBoolean("realm_login", realm).apply();
        }
    }

    /** Whether the org is the realm the account is signed in to. */
    public boolean isRealmOrg(long orgId) {
        SharedPreferences prefs = UserEngineInterface.prefs();
        return isRealmUser() && orgId > 0 && prefs.getLong("realm_id", 0L) == orgId;
    }

    public boolean isDedicatedRealm(long realmId) {
        return realmType(realmId) == REALM_TYPE_DEDICATED;
    }

    public boolean isPrivateRealm(long realmId) {
        return realmType(realmId) == REALM_TYPE_PRIVATE;
    }

    /**
     * Gives the realm module the chance to take over a login. Without a realm login in progress
     * it declines, and the caller goes on with its own flow (the listener is not called).
     */
    public boolean handleLogin(LoginParam param, ApiEventListener<Void> listener) {
        return false;
    }

    private static int realmType(long realmId) {
        SharedPreferences prefs = UserEngineInterface.prefs();
        if (prefs == null || realmId <= 0 || prefs.getLong("realm_id", 0L) != realmId) {
            return 0;
        }
        return prefs.getInt("realm_type", 0);
    }

    /** What a finished server login hands to the realm module: the account name and the result. */
    public static class LoginParam {
        public final String logonId;
        public final LoginResultModel model;

        public LoginParam(String logonId, LoginResultModel model) {
            this.logonId = logonId;
            this.model = model;
        }
    }
}
