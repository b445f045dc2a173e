package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The long link's state kept across starts (in the "lwp_env" preferences): this installation's
 * device id, the registered user and small values of the registration (unit name, ...).
 */
public final class LwpEnv {
    private static final String PREFS = "lwp_env";

    private LwpEnv() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** This installation's device id: made once on first use and kept from then on. */
    public static synchronized String getDeviceId() {
        String id = prefs().getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** A device id that is missing or is not this installation's one is out of date. */
    public static boolean isDeviceIdExpired(String did) {
        return TextUtils.isEmpty(did) || !did.equals(getDeviceId());
    }

    public static String getUid() {
        return getString("uid");
    }

    public static void setUid(String uid) {
        putString("uid", uid);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
