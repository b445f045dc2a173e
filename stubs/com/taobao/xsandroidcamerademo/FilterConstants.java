/*
 * Stand-in for the camera beauty SDK's constants (outside code, not served by any registry).
 */
package com.taobao.xsandroidcamerademo;

public final class FilterConstants {
    public static final int Format_RGBA = 0;

    private FilterConstants() {
    }
}
