/*
 * Persists the limiter's serialized state as one string in a private preferences file. read
 * returns null until the first write, and write uses apply, so in-process reads see the new value
 * at once while the disk write finishes later.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 限流状态 Store 的 SharedPreferences 实现。
 */
public final class H5CacheBlankSharedPreferencesStore implements H5CacheBlankLimiter.Store {

    private static final String PREFS_NAME = "h5_cache_blank_self_heal";
    private static final String KEY_STATE = "limiter_state_v1";

    public final SharedPreferences prefs;

    public H5CacheBlankSharedPreferencesStore(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        this.prefs = (appContext != null ? appContext : context)
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String read() {
        return prefs.getString(KEY_STATE, null);
    }

    @Override
    public void write(String serialized) {
        prefs.edit().putString(KEY_STATE, serialized).apply();
    }
}
