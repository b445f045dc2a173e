package unnamed;

import android.app.Activity;

import com.alibaba.android.user.login.change.Callback;

/**
 * The sign-out that keeps quick login: the account is forgotten on this device only, and its uid
 * is kept ("pref_quick_login_uid", 0 for none) so the login page can offer it again.
 */
public final class LocalLogoutHelper {
    static final String KEY_QUICK_LOGIN_UID = "pref_quick_login_uid";

    private LocalLogoutHelper() {
    }

    public static void saveQuickLoginUid(long uid) {
        PreferenceUtils2.putDefaultLong(KEY_QUICK_LOGIN_UID, uid);
    }

    public static void localLogout(Activity activity, Callback<Void> callback) {
        SessionCleaner.instance().clear();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
