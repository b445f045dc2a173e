package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * This device's id for the assistant's server calls: the system's Android id, or, where the
 * system gives none, an id made once and kept in SharedPreferences.
 */
public final class DeviceIdUtils {
    private static final String PREFS = "sharpeyes_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (DeviceIdUtils.class) {
            String stored = prefs.getString(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(stored)) {
                stored = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, stored).apply();
            }
            return stored;
        }
    }
}
