package com.alibaba.laiwang.alive;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;

/**
 * The push channel's registration of this device: the token the server pushes to, kept in the
 * "alive" preferences once the channel registered (null before).
 */
public final class AliveManager {
    private static final AliveManager INSTANCE = new AliveManager();

    private AliveManager() {
    }

    public static AliveManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        Context context = Doraemon.getContext();
        return context == null ? null : context.getSharedPreferences("alive", Context.MODE_PRIVATE).getString("device_token", null);
    }
}
