package com.alibaba.android.rimet.realm.plg;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.realm.model.ResourceModel;

import java.util.HashSet;
import java.util.Set;

import unnamed.AppContextHolder;
import unnamed.JsonUtils;

/**
 * The growth (trial) resources of the exclusive home. The banner resource is the one stored on
 * this device under "banner_resource" of the "plg_config" preferences (a JSON object with id,
 * imageMediaId and url); once marked shown it is no longer offered. The change listener hears
 * when that happens.
 */
public final class PLGConfigManager {
    private static final String PREFS = "plg_config";
    private static final String KEY_BANNER = "banner_resource";
    private static final String KEY_SHOWN = "shown_resource_ids";

    private static final PLGConfigManager INSTANCE = new PLGConfigManager();

    private volatile ApiEventListener<Boolean> changeListener;

    private PLGConfigManager() {
    }

    public static PLGConfigManager getInstance() {
        return INSTANCE;
    }

    /** The banner resource not yet shown, or null. */
    public ResourceModel getBannerResource() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return null;
        }
        String json = prefs.getString(KEY_BANNER, null);
        ResourceModel resource = TextUtils.isEmpty(json) ? null : JsonUtils.parseObject(json, ResourceModel.class);
        if (resource == null || TextUtils.isEmpty(resource.imageMediaId)) {
            return null;
        }
        long id = resource.id == null ? 0L : resource.id;
        return prefs.getStringSet(KEY_SHOWN, new HashSet<>()).contains(String.valueOf(id)) ? null : resource;
    }

    public void markResourceShown(long resourceId) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        Set<String> shown = new HashSet<>(prefs.getStringSet(KEY_SHOWN, new HashSet<>()));
        if (!shown.add(String.valueOf(resourceId))) {
            return;
        }
        prefs.edit().putStringSet(KEY_SHOWN, shown).apply();
        ApiEventListener<Boolean> listener = changeListener;
        if (listener != null) {
            listener.onDataReceived(Boolean.TRUE);
        }
    }

    public void setChangeListener(ApiEventListener<Boolean> listener) {
        changeListener = listener;
    }

    public void clearChangeListener() {
        changeListener = null;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
