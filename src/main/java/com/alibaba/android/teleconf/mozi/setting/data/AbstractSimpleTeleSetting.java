package com.alibaba.android.teleconf.mozi.setting.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContextHolder;

/**
 * A meeting setting that is on or off, kept on the device in SharedPreferences under its name;
 * until the user changes it, it answers its default. Listeners hear of each change.
 */
public abstract class AbstractSimpleTeleSetting {
    private static final String PREFS = "tele_conf_settings";

    private final TeleSettingKey key;
    private final String name;
    private final boolean defaultValue;
    private final List<OnSettingChangedListener> listeners = new CopyOnWriteArrayList<>();

    protected AbstractSimpleTeleSetting(TeleSettingKey key, String name, boolean defaultValue) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public TeleSettingKey getKey() {
        return key;
    }

    public boolean isEnabled() {
        return isEnabled(defaultValue);
    }

    /** The stored value, or the given fallback while the user has not chosen. */
    protected boolean isEnabled(boolean fallback) {
        SharedPreferences prefs = prefs();
        return prefs == null ? fallback : prefs.getBoolean(name, fallback);
    }

    /** Stores the value and tells the listeners. */
    public void setEnabled(boolean enabled) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(name, enabled).apply();
        }
        for (OnSettingChangedListener listener : listeners) {
            listener.onSettingChanged(key, enabled);
        }
    }

    public void addListener(OnSettingChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnSettingChangedListener listener) {
        listeners.remove(listener);
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
