/*
 * Stand-in for the agent container SDK's gray switches (outside code, not served by any
 * registry). No switch server is reachable, so every gray feature is off.
 */
package com.alibaba.odyssey.utils;

public final class OdysseyGrayUtils {
    private OdysseyGrayUtils() {
    }

    /** Whether agent pages draw under an immersive status bar; off. */
    public static boolean isImmersiveEnabled() {
        return false;
    }
}
