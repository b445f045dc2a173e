package com.alibaba.android.sharpeyes.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.dingtalk.dock.device.idock.device.ConnectionError;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import java.util.Collections;
import java.util.List;

/** Where the search for nearby docks stands. */
public final class DeviceSearchState {

    public enum Phase {
        IDLE,
        SEARCHING,
        CONNECTING,
        AUTHORIZING,
        CONNECTED,
        FINISHED
    }

    public static final DeviceSearchState IDLE = new DeviceSearchState(Phase.IDLE);

    @NonNull
    public final Phase phase;
    /** The docks found so far. */
    @NonNull
    public final List<IDockDevice> devices;
    /** Why the search or connection failed; null when it did not. */
    @Nullable
    public final ConnectionError error;

    public DeviceSearchState(@NonNull Phase phase) {
        this(phase, Collections.<IDockDevice>emptyList(), null);
    }

    public DeviceSearchState(@NonNull Phase phase, @NonNull List<IDockDevice> devices, @Nullable ConnectionError error) {
        this.phase = phase;
        this.devices = devices;
        this.error = error;
    }

    /** The user may pull to search again once a search has ended or failed. */
    public boolean canRefresh() {
        return phase == Phase.FINISHED || error != null;
    }

    /** The list of found docks is shown once a search has started. */
    public boolean showsList() {
        return phase != Phase.IDLE;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceSearchState)) {
            return false;
        }
        DeviceSearchState other = (DeviceSearchState) o;
        return other.phase == phase && other.error == error && other.devices.equals(devices);
    }

    @Override
    public int hashCode() {
        return phase.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceSearchState{" + phase + ", devices=" + devices.size() + ", error=" + error + "}";
    }
}
