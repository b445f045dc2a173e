package com.alibaba.android.sharpeyes.manager;

import androidx.annotation.NonNull;

/** Where the search for nearby docks stands. */
public final class DeviceSearchState {

    public enum Phase {
        IDLE,
        SEARCHING,
        FINISHED
    }

    public static final DeviceSearchState IDLE = new DeviceSearchState(Phase.IDLE);

    @NonNull
    public final Phase phase;

    public DeviceSearchState(@NonNull Phase phase) {
        this.phase = phase;
    }

    /** The list of found docks is shown once a search has started. */
    public boolean showsList() {
        return phase != Phase.IDLE;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceSearchState && ((DeviceSearchState) o).phase == phase;
    }

    @Override
    public int hashCode() {
        return phase.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceSearchState{" + phase + "}";
    }
}
