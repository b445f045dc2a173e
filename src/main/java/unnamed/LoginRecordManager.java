package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.user.datasource.LoginRecordDataSource;
import com.alibaba.doraemon.Doraemon;

/**
 * The accounts that have signed in on this device (for switching between them): kept as JSON in
 * the "login_records" preferences, most recent first.
 */
public final class LoginRecordManager {
    static final String PREFS = "login_records";
    private static final LoginRecordManager INSTANCE = new LoginRecordManager();

    private LoginRecordManager() {
    }

    public static LoginRecordManager getInstance() {
        return INSTANCE;
    }

    /** The stored records, or null when nothing can be read on this device. */
    public LoginRecordDataSource getLoginRecordDataSource() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : new LoginRecordDataSource(prefs);
    }

    private static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
