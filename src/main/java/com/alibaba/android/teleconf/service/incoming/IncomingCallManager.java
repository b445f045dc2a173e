package com.alibaba.android.teleconf.service.incoming;

import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;

/** The meeting call ringing on this device now, if any. */
public final class IncomingCallManager {
    private static final IncomingCallManager INSTANCE = new IncomingCallManager();

    private volatile MoziConfInfoObject currentIncoming;

    private IncomingCallManager() {
    }

    public static IncomingCallManager getInstance() {
        return INSTANCE;
    }

    /** The meeting calling this device; null when nothing rings. */
    public MoziConfInfoObject getCurrentIncoming() {
        return currentIncoming;
    }

    public void setCurrentIncoming(MoziConfInfoObject incoming) {
        currentIncoming = incoming;
    }
}
