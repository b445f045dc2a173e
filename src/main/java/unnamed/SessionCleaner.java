package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.auth.AuthService;

/**
 * Forgets the signed-in account on this device: its IM login, and its uid and org in the
 * "user_engine" preferences (its stored profile stays, for a quick login later); the modules hear
 * of the logout and drop what they kept for the account.
 */
public final class SessionCleaner {
    static final String USER_PREFS = "user_engine";
    private static final SessionCleaner INSTANCE = new SessionCleaner();

    private SessionCleaner() {
    }

    public static SessionCleaner instance() {
        return INSTANCE;
    }

    public void clear() {
        AuthService.getInstance().logout();
        Context context = Doraemon.getContext();
        if (context != null) {
            context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit()
                    .remove("uid").remove("org_id").commit();
        }
        IMInterface.getInstance().onLogout();
        IMInterface.getInstance().onUserLogout();
        RealmInterface.getInstance().onLogout();
    }
}
