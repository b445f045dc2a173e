/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.os;

public final class Build {
    private Build() {
    }

    public static String getMODEL() {
        return android.os.Build.MODEL;
    }

    public static final class VERSION {
        public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;

        private VERSION() {
        }
    }
}
