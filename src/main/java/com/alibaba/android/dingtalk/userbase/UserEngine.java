package com.alibaba.android.dingtalk.userbase;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store of the signed-in user's profile. The profile is kept in the "user_engine" preferences
 * that the sign-in writes: the basic keys ("uid", "nick", "avatar_media_id", "mobile",
 * "state_code") and, once a full profile has been saved, the whole profile with its org
 * memberships as JSON ("profile_json"). Profiles of other users handed to updateCache are kept in
 * memory for this run.
 */
public final class UserEngine {
    private static final String TAG = "UserEngine";
    private static final String KEY_PROFILE_JSON = "profile_json";
    private static final UserEngine INSTANCE = new UserEngine();

    private final Gson gson = new Gson();
    private final List<UserEngineListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, UserProfileExtensionObject> profileCache = new ConcurrentHashMap<>();
    private UserProfileExtensionObject profile;

    private UserEngine() {
    }

    public static UserEngine getInstance() {
        return INSTANCE;
    }

    public static UserEngine get() {
        return INSTANCE;
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    public long getCurrentUid() {
        SharedPreferences prefs = UserEngineInterface.prefs();
        return prefs == null ? 0L : prefs.getLong("uid", 0L);
    }

    public UserProfileExtensionObject getCurrentUserProfile() {
        return getProfile();
    }

    /**
     * The signed-in user's profile: the last one saved when it is the signed-in user's, else the
     * basics the sign-in stored; null when nobody is signed in.
     */
    public synchronized UserProfileExtensionObject getProfile() {
        long uid = getCurrentUid();
        if (uid <= 0) {
            return null;
        }
        if (profile != null && profile.uid == uid) {
            return profile;
        }
        SharedPreferences prefs = UserEngineInterface.prefs();
        UserProfileExtensionObject stored = readStoredProfile(prefs);
        if (stored == null || stored.uid != uid) {
            stored = new UserProfileExtensionObject();
            stored.uid = uid;
            stored.nick = prefs.getString("nick", null);
            stored.avatarMediaId = prefs.getString("avatar_media_id", null);
            stored.mobile = prefs.getString("mobile", null);
            stored.stateCode = prefs.getString("state_code", null);
            stored.isActive = Boolean.TRUE;
        }
        profile = stored;
        return stored;
    }

    /**
     * Makes the account the signed-in user, as the sign-in stores it: its uid, nick and avatar (a
     * full profile saved for it before still wins). The org chosen by another account that was
     * signed in before is dropped.
     */
    public synchronized void saveLoginUser(long uid, String nick, String avatarMediaId) {
        SharedPreferences prefs = UserEngineInterface.prefs();
        if (prefs == null || uid <= 0) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong("uid", 0L) != uid) {
            editor.remove("org_id").remove("mobile").remove("state_code");
        }
        editor.putLong("uid", uid).putString("nick", nick).putString("avatar_media_id", avatarMediaId).commit();
        profile = null;
    }

    /** Stores the signed-in user's profile and tells the listeners; another user's is only cached. */
    public void saveProfile(UserProfileExtensionObject newProfile) {
        if (newProfile == null) {
            return;
        }
        long uid = getCurrentUid();
        if (uid > 0 && newProfile.uid == uid) {
            synchronized (this) {
                profile = newProfile;
                SharedPreferences prefs = UserEngineInterface.prefs();
                if (prefs != null) {
                    prefs.edit()
                            .putString("nick", newProfile.nick)
                            .putString("avatar_media_id", newProfile.avatarMediaId)
                            .putString("mobile", newProfile.mobile)
                            .putString("state_code", newProfile.stateCode)
                            .putString(KEY_PROFILE_JSON, gson.toJson(newProfile))
                            .apply();
                }
            }
        } else {
            updateCache(newProfile, newProfile.uid);
        }
        for (UserEngineListener listener : listeners) {
            listener.onProfileExtensionObjectSaved(newProfile);
        }
    }

    /** Keeps the profile as the known profile of the user for this run. */
    public void updateCache(UserProfileExtensionObject userProfile, long uid) {
        if (userProfile != null && uid > 0) {
            profileCache.put(uid, userProfile);
        }
    }

    /** The profile of the user that this run has seen, the signed-in user's included; else null. */
    public UserProfileExtensionObject getCachedProfile(long uid) {
        if (uid > 0 && uid == getCurrentUid()) {
            return getProfile();
        }
        return uid > 0 ? profileCache.get(uid) : null;
    }

    /** The signed-in user's membership of the org, or null when the profile lists none for it. */
    public OrgEmployeeExtensionObject getOrgEmployee(long orgId) {
        UserProfileExtensionObject current = getProfile();
        if (current == null || current.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : current.orgEmployees) {
            if (employee != null && employee.orgId == orgId) {
                return employee;
            }
        }
        return null;
    }

    /** The name the signed-in user goes by in the org, or null. */
    public String getOrgNick(long orgId) {
        OrgEmployeeExtensionObject employee = getOrgEmployee(orgId);
        return employee == null ? null : employee.orgNickName;
    }

    /** The signed-in user's personal code as the sign-in stored it ("user_code"), or null. */
    public String getUserCode() {
        SharedPreferences prefs = UserEngineInterface.prefs();
        return prefs == null ? null : prefs.getString("user_code", null);
    }

    public void addListener(UserEngineListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserEngineListener listener) {
        listeners.remove(listener);
    }

    private UserProfileExtensionObject readStoredProfile(SharedPreferences prefs) {
        String json = prefs == null ? null : prefs.getString(KEY_PROFILE_JSON, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, UserProfileExtensionObject.class);
        } catch (JsonParseException e) {
            Log.w(TAG, "stored profile unreadable", e);
            return null;
        }
    }

    /** The role title a user holds, shown as a badge beside the name. */
    public static class RoleTitleInfo {
        public String title;
        /** The media id of the badge icon. */
        public String iconMediaId;
    }
}
