/*
 * Stand-in for the H5 container's helpers (outside code, not served by any registry).
 */
package dingtalk.alipay.mobile.nebula.util;

import android.os.Bundle;

public class H5Utils {
    /** The bundle's text under the key; "" when missing. */
    public static String getString(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return "";
        }
        Object value = bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
