package com.alibaba.dingtalk.dock.device.idock.device;

import androidx.annotation.NonNull;

import java.util.Objects;

/** The dock the user chose to connect to (by scanning its code, tapping it or picking it from the list). */
public final class DockConnectionTarget {
    private final String id;

    public DockConnectionTarget(@NonNull String id) {
        this.id = id;
    }

    /** The dock's identifier: its serial number or Bluetooth address. */
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DockConnectionTarget && Objects.equals(id, ((DockConnectionTarget) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "DockConnectionTarget{" + id + "}";
    }
}
