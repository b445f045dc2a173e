/*
 * Stand-in for the mini-app container's type helper (outside code, not served by any registry).
 */
package com.alibaba.ariver.kernel.common.utils;

public class TypeUtils {
    /** The number the text holds; 0 for empty or non-numeric text. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
