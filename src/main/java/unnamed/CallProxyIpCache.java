/*
 * getIps and saveIps go through one comma-joined string. saveIps joins the list, and getIps splits
 * the string back, trims each part and drops blank ones, so " a, ,b " reads back as [a, b].
 * Without an app context, getIps returns an empty list and saveIps does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The call proxy addresses last given by the server, kept on the device (comma separated under
 * "call_proxy"/"ips"); empty until the server has given some.
 */
public final class CallProxyIpCache {

    private static final String PREFS = "call_proxy";
    private static final String KEY = "ips";

    private CallProxyIpCache() {
    }

    public static List<String> getIps() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return Collections.emptyList();
        }
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
        List<String> ips = new ArrayList<>();
        for (String ip : TextUtils.split(stored == null ? "" : stored, ",")) {
            if (!TextUtils.isEmpty(ip.trim())) {
                ips.add(ip.trim());
            }
        }
        return ips;
    }

    public static void saveIps(List<String> ips) {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        // A null list is stored as an empty string, which getIps reads back as an empty list.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, ips == null ? "" : TextUtils.join(",", ips)).apply();
    }
}
