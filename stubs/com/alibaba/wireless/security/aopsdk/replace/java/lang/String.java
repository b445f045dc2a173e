/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.java.lang;

public final class String {
    private String() {
    }

    public static java.lang.String toLowerCase(java.lang.String s) {
        return s.toLowerCase();
    }

    public static java.lang.String toUpperCase(java.lang.String s) {
        return s.toUpperCase();
    }
}
