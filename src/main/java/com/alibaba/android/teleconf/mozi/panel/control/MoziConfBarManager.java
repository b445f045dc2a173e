package com.alibaba.android.teleconf.mozi.panel.control;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.panel.DeviceMode;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.AppContextHolder;

/**
 * The control bars of one conference session, one manager per session (kept only while the
 * session lives).
 */
public final class MoziConfBarManager {
    private static final Map<IConfSession, MoziConfBarManager> MANAGERS = new WeakHashMap<>();

    private MoziConfBarManager() {
    }

    /** The bar manager of the session; null for no session. */
    public static synchronized MoziConfBarManager getInstance(IConfSession session) {
        if (session == null) {
            return null;
        }
        MoziConfBarManager manager = MANAGERS.get(session);
        if (manager == null) {
            manager = new MoziConfBarManager();
            MANAGERS.put(session, manager);
        }
        return manager;
    }

    /** ROOMS on a television-style meeting-room device, else NORMAL. */
    public DeviceMode getDeviceMode() {
        Context context = AppContextHolder.getAppContext();
        UiModeManager uiMode = context == null ? null : (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        boolean television = uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        return television ? DeviceMode.ROOMS : DeviceMode.NORMAL;
    }
}
