package com.alibaba.dingtalk.dock.device.idock;

import androidx.annotation.NonNull;

/** Where the link to the current dock stands, as the dock manager sees it. */
public final class DockManagerState {

    public enum LinkState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    @NonNull
    private final LinkState linkState;

    public DockManagerState(@NonNull LinkState linkState) {
        this.linkState = linkState;
    }

    @NonNull
    public LinkState getLinkState() {
        return linkState;
    }

    @Override
    public String toString() {
        return "DockManagerState{" + linkState + "}";
    }
}
