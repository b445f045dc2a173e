package com.alibaba.android.dingtalkbase.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wukong.settings.CloudSetting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;

/**
 * The user's cloud settings (module, key, value) kept in memory and in the app's preferences, so
 * that a value set on this device reads back at once and after a restart. A setting never set
 * reads as null.
 */
public final class CloudSettingMemCache {
    private static final String PREFS = "cloud_setting_cache";
    private static final CloudSettingMemCache INSTANCE = new CloudSettingMemCache();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    private CloudSettingMemCache() {
    }

    public static CloudSettingMemCache getInstance() {
        return INSTANCE;
    }

    public String getValue(String module, String key) {
        String k = module + "/" + key;
        String value = values.get(k);
        if (value == null) {
            SharedPreferences prefs = prefs();
            value = prefs == null ? null : prefs.getString(k, null);
            if (value != null) {
                values.put(k, value);
            }
        }
        return value;
    }

    public String getString(String module, String key) {
        return getValue(module, key);
    }

    /** Keeps the value for the module's key; a null value removes it. */
    public void setValue(String module, String key, String value, CloudSetting.EffectScopeType scope) {
        String k = module + "/" + key;
        if (value == null) {
            values.remove(k);
        } else {
            values.put(k, value);
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            if (value == null) {
                prefs.edit().remove(k).apply();
            } else {
                prefs.edit().putString(k, value).apply();
            }
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
