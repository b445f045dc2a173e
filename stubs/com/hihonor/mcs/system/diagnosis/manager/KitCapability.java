/*
 * Stand-in for the phone maker's diagnosis kit (outside code, not served by any registry): tells
 * whether the device offers the kit. The kit is not on this build's devices.
 */
package com.hihonor.mcs.system.diagnosis.manager;

import android.content.Context;

public final class KitCapability {
    private KitCapability() {
    }

    public static boolean supportDiagKit(Context context) {
        return false;
    }
}
