package com.alibaba.android.dingtalk.userbase;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The user engine: who is signed in on this device. The account is read from the preferences
 * file "user_engine" that the sign-in writes (keys "uid", "org_id", "nick", "avatar_media_id",
 * "mobile", "state_code"); with nobody signed in the uid is 0 and there is no profile. The
 * profile itself is kept by UserEngine.
 */
@RegisterPlugin("module_userEngine")
public class UserEngineInterface extends BasePlugin {
    static final String PREFS_NAME = "user_engine";

    public static UserEngineInterface getInstance() {
        return PluginManager.getInstance().getPlugin(UserEngineInterface.class);
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    public long getCurrentUid() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0L : prefs.getLong("uid", 0L);
    }

    /** The org the signed-in user currently works in, 0 when none is chosen. */
    public long getCurrentOrgId() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0L : prefs.getLong("org_id", 0L);
    }

    /** Makes the org the one the signed-in user currently works in. */
    public void setCurrentOrgId(long orgId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong("org_id", orgId).apply();
        }
    }

    /** The signed-in user's own profile, or null when nobody is signed in. */
    public UserProfileExtensionObject getCurrentUserProfile() {
        return UserEngine.get().getProfile();
    }

    /** The signed-in user's membership of the org, or null when the profile lists none for it. */
    public OrgEmployeeExtensionObject getOrgEmployeeExtension(long orgId) {
        return UserEngine.get().getOrgEmployee(orgId);
    }

    static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
