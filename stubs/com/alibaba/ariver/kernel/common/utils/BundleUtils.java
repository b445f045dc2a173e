/*
 * Stand-in for the mini-app container's bundle helper (outside code, not served by any registry).
 */
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;

public class BundleUtils {
    /** The bundle's value under the key as text; null for a missing bundle or key. */
    public static String getString(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return null;
        }
        Object value = bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
