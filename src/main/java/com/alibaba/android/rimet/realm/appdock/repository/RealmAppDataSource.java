package com.alibaba.android.rimet.realm.appdock.repository;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.realm.appdock.model.EntShortcutBarJumpAppResult;

/** Where the realm's shortcut bar gets its apps. */
public abstract class RealmAppDataSource {
    public volatile EntShortcutBarJumpAppResult appData;

    /** Loads what the source keeps. */
    public void init() {
    }

    /**
     * Keeps the apps of an org (all orgs when orgKey is null); with notify set the listener hears
     * once they are kept.
     */
    public void saveAppData(String orgKey, boolean notify, EntShortcutBarJumpAppResult data,
            ApiEventListener<Boolean> listener) {
        appData = data;
        if (notify && listener != null) {
            listener.onDataReceived(Boolean.TRUE);
        }
    }
}
