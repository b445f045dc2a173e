package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Handles a cloud drive account whose token went bad: its sign-in is marked as needing renewal
 * (the "cspace_relogin" preferences), which the SDK does again at its next call.
 */
public final class ReloginHelper {
    private ReloginHelper() {
    }

    public static void relogin(String accountName, Object callback) {
        Context context = AppContextHolder.getAppContext();
        if (context == null || accountName == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("cspace_relogin", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(accountName, true).apply();
        Log.i("ReloginHelper", "relogin needed for " + accountName);
    }
}
