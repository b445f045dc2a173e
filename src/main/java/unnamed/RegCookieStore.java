package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The long link's registration cookie of each user (by uid, in the "lwp_reg_cookie"
 * preferences): the next registration of the user sends it back. A null cookie forgets it.
 */
public final class RegCookieStore {
    private static final String PREFS = "lwp_reg_cookie";

    private RegCookieStore() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveCookie(String uid, String cookie) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (cookie == null) {
            prefs().edit().remove(uid).apply();
        } else {
            prefs().edit().putString(uid, cookie).apply();
        }
    }

    public static String getCookie(String uid) {
        return TextUtils.isEmpty(uid) ? null : prefs().getString(uid, null);
    }
}
