package com.alibaba.dingtalk.dock.device.idock.device;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/** A dock the app connected to before: the target, the sub target chosen with it and when. */
public final class DockDeviceHistoryRecord {
    @Nullable
    private final DockConnectionTarget target;
    @Nullable
    private final String subTarget;
    private final long connectedAtMs;

    public DockDeviceHistoryRecord(@Nullable DockConnectionTarget target, @Nullable String subTarget,
                                   long connectedAtMs) {
        this.target = target;
        this.subTarget = subTarget;
        this.connectedAtMs = connectedAtMs;
    }

    @Nullable
    public DockConnectionTarget getTarget() {
        return target;
    }

    @Nullable
    public String getSubTarget() {
        return subTarget;
    }

    public long getConnectedAtMs() {
        return connectedAtMs;
    }

    /**
     * A record is usable as the assistant's connection target when it names a dock, the sub
     * target (the dock's licence) it was chosen with, and a time; a dock that was only connected
     * is not one, so it brings no benefit prompt.
     */
    public boolean isValid() {
        return target != null && !TextUtils.isEmpty(target.getId()) && !TextUtils.isEmpty(subTarget)
                && connectedAtMs > 0;
    }
}
