package com.alibaba.dingtalk.dock.device.idock.device;

/** Whether the phone sits on the dock well enough to be aligned. */
public enum PlacementCheckState {
    PENDING,
    VALID,
    INVALID,
    UNAVAILABLE;

    /**
     * The page may open once the placement is valid, or when it can't be checked because the
     * orientation sensor is unavailable; pending and invalid placements keep the connection guide.
     */
    public boolean allowsPageEntry() {
        return this == VALID || this == UNAVAILABLE;
    }
}
