/*
 * Keeps the realm's shortcut bar apps as JSON in private preferences and restores them into the
 * inherited appData field. init parses the stored JSON into appData, and saveAppData writes the
 * JSON before handing over to the base class, which sets appData and tells the listener. Both
 * reach storage through prefs(), which gives null when no app context exists; then nothing is read
 * or written, but saving still updates memory.
 */
package com.alibaba.android.rimet.realm.appdock.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.realm.appdock.model.EntShortcutBarJumpAppResult;

import unnamed.AppContextHolder;
import unnamed.JsonUtils;

/**
 * The shortcut bar apps the realm served, kept on this device as JSON in the "realm_app_dock"
 * preferences so they show before the realm answers again.
 */
public class DefaultAppDataSource extends RealmAppDataSource {
    private static final String PREFS = "realm_app_dock";
    private static final String KEY = "shortcut_bar_apps";
    private static final DefaultAppDataSource INSTANCE = new DefaultAppDataSource();

    private DefaultAppDataSource() {
    }

    public static DefaultAppDataSource getInstance() {
        return INSTANCE;
    }

    @Override
    public void init() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY, null);
        // A missing or empty key leaves appData as it was, rather than setting it to null.
        if (!TextUtils.isEmpty(json)) {
            appData = JsonUtils.parseObject(json, EntShortcutBarJumpAppResult.class);
        }
    }

    @Override
    public void saveAppData(String orgKey, boolean notify, EntShortcutBarJumpAppResult data,
            ApiEventListener<Boolean> listener) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Writing null removes the key, so a later init leaves appData alone. apply writes in
            // the background.
            prefs.edit().putString(KEY, data == null ? null : JsonUtils.toJson(data)).apply();
        }
        // This runs after the write and even without preferences, so memory and the listener
        // always follow the save.
        super.saveAppData(orgKey, notify, data, listener);
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
