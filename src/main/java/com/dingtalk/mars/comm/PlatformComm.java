package com.dingtalk.mars.comm;

import android.util.Log;

/** Platform helpers of the long-link layer. */
public class PlatformComm {

    private static final String TAG = "PlatformComm";

    private PlatformComm() {
    }

    /** Checks that only log what failed (with the caller's stack); they never throw. */
    public static final class Assert {

        private Assert() {
        }

        public static void assertTrue(boolean condition) {
            if (!condition) {
                Log.e(TAG, "assertion failed", new Throwable());
            }
        }

        public static void assertTrue(String message, boolean condition) {
            if (!condition) {
                Log.e(TAG, "assertion failed: " + message, new Throwable());
            }
        }
    }
}
