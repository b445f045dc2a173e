package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.user.login.change.Callback;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.auth.AuthService;

/**
 * The login module's sign-in on this device. A local login signs in an account recorded here (its
 * login record) without asking for a password again: the IM library logs the account in, then the
 * user engine keeps it as the signed-in user and the login records as the most recent account. A
 * login the IM library refuses changes nothing and reaches the callback's onError.
 */
public final class LoginHelper {
    private LoginHelper() {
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
                LoginRecordManager.LoginRecordDataSource records = LoginRecordManager.getInstance().getLoginRecordDataSource();
                if (records != null) {
                    records.add(record);
                }
                AppLogger.log("login", "LoginHelper", "local login, uid=" + record.openId);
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
