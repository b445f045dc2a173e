package com.alibaba.android.teleconf.mozi.biz.groupphoto;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.sdk.idl.MoziGroupPhotoInfoModel;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A meeting session's group photo as the server last told it.
 */
public class GroupPhotoManager {

    private static final Map<IConfSession, GroupPhotoManager> MANAGERS = new WeakHashMap<>();

    private volatile MoziGroupPhotoInfoModel info;

    /** The session's manager, made on first use; null for no session. */
    public static GroupPhotoManager getInstance(IConfSession session) {
        if (session == null) {
            return null;
        }
        synchronized (MANAGERS) {
            GroupPhotoManager manager = MANAGERS.get(session);
            if (manager == null) {
                manager = new GroupPhotoManager();
                MANAGERS.put(session, manager);
            }
            return manager;
        }
    }

    /** The current group photo, or null when there is none. */
    public MoziGroupPhotoInfoModel groupPhotoInfo() {
        return info;
    }

    public void updateGroupPhotoInfo(MoziGroupPhotoInfoModel info) {
        this.info = info;
    }
}
