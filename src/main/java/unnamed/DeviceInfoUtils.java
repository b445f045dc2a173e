package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts about this device that the mail servers are told: the user's language and a random id
 * made once per installation (kept in SharedPreferences).
 */
public final class DeviceInfoUtils {
    private static final String PREFS = "mail_device_info";

    private DeviceInfoUtils() {
    }

    /** The user's language as a tag, e.g. "en-US". */
    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** This installation's id: a UUID made on first use and kept from then on. */
    public static synchronized String getDeviceId() {
        SharedPreferences prefs = ResourceUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
