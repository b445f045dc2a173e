package com.alibaba.dingtalk.dock.ota;

/** How far an abort goes: the update in progress, or everything because the host page is leaving. */
public enum OtaAbortScope {
    CURRENT_UPGRADE,
    HOST_EXIT;

    public boolean isHostExiting() {
        return this == HOST_EXIT;
    }
}
