/*
 * Stand-in for the app's build of the beacon library's manager (outside code; the distance
 * config handle is not in the library the registry serves): keeps the handle the distance
 * calculator asks for its coefficients.
 */
package org.altbeacon.beacon;

import org.altbeacon.beacon.distance.DistanceConfigHandle;

public class BeaconManager {
    private static volatile DistanceConfigHandle extendDistanceConfigHandle;

    public static DistanceConfigHandle getExtendDistanceConfigHandle() {
        return extendDistanceConfigHandle;
    }

    public static void setExtendDistanceConfigHandle(DistanceConfigHandle handle) {
        extendDistanceConfigHandle = handle;
    }
}
