package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the long link learnt from its last registration: the server's clock (as its offset from
 * this device's, in the "lwp_reg_info" preferences) and whether the user is served from China.
 * A server time is only taken from a registration whose round trip was shorter than
 * getMaxRegCost milliseconds.
 */
public final class RegInfoSettings {
    private static final String PREFS = "lwp_reg_info";
    private static final long MAX_REG_COST_MS = 3000;

    private RegInfoSettings() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getMaxRegCost() {
        return MAX_REG_COST_MS;
    }

    /** Keeps the server's time as its offset from this device's clock now. */
    public static void saveServerTime(long serverTime) {
        prefs().edit().putLong("server_time_offset", serverTime - System.currentTimeMillis()).apply();
    }

    public static void setFromChina(boolean fromChina) {
        prefs().edit().putBoolean("from_china", fromChina).apply();
    }
}
