package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.datasource.LoginRecordDataSource;
import com.alibaba.android.user.login.change.Callback;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.auth.AuthService;

/**
 * The login module's sign-in on this device. A local login signs in an account recorded here (its
 * login record) without asking for a password again: the IM library logs the account in, then the
 * user engine keeps it as the signed-in user and the login records as the most recent account, and
 * the app is told (ACTION_USER_LOGIN, which parts that wait for a login listen for). A login the IM
 * library refuses changes nothing and reaches the callback's onError.
 */
public final class LoginHelper {
    /** Sent inside the app once an account has signed in. */
    public static final String ACTION_USER_LOGIN = "com.workapp.user.login";

    private static volatile boolean loginInProgress;
    private static volatile String currentGroupId;

    private LoginHelper() {
    }

    /** A login was started from another page (switching accounts); the login page reads it. */
    public static void setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
    }

    /** The login group the next login is made under; the login page reads it. */
    public static void setCurrentGroupId(String groupId) {
        currentGroupId = groupId;
    }

    /**
     * Signs the current account out of this device's session only: the IM login and the signed-in
     * uid are forgotten, its login record and stored profile stay, so it can be signed in again
     * from the records.
     */
    public static void localLogout(Activity activity, Callback<Void> callback) {
        long uid = UserEngine.getInstance().getCurrentUid();
        if (uid <= 0) {
            if (callback != null) {
                callback.onError("-1", "not logged in");
            }
            return;
        }
        SessionCleaner.instance().clear();
        AppLogger.log("login", "LoginHelper", "local logout, uid=" + uid);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static void localLogin(Activity activity, final LoginRecordObject record, final Callback<Void> callback) {
        if (record == null) {
            if (callback != null) {
                callback.onError("-1", "no login record");
            }
            return;
        }
        AuthService.getInstance().login(record.openId, record.nick, new com.alibaba.wukong.Callback<Long>() {
            @Override
            public void onSuccess(Long openId) {
                UserEngine.getInstance().saveLoginUser(record.openId, record.nick, record.mediaId);
                LoginRecordDataSource records = LoginRecordManager.getInstance().getLoginRecordDataSource();
                if (records != null) {
                    records.add(record);
                }
                AppLogger.log("login", "LoginHelper", "local login, uid=" + record.openId);
                IMInterface.getInstance().initIMBiz();
                IMInterface.getInstance().onLoginSuccess();
                RealmInterface.getInstance().onLogin();
                Context app = AppContextHolder.getAppContext();
                if (app != null) {
                    app.sendBroadcast(new Intent(ACTION_USER_LOGIN).setPackage(app.getPackageName()));
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("login", "LoginHelper", "local login failed: " + code + " " + reason);
                if (callback != null) {
                    callback.onError(code, reason);
                }
            }

            @Override
            public void onProgress(Long data, int progress) {
            }
        });
    }
}
