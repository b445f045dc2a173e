package unnamed;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.login.change.Callback;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.android.user.statistic.LoginStatistics;

/**
 * Ends a login the server accepted: the account's profile is fetched from the login service, the
 * account is signed in on this device (as a local login of its record) and its profile saved; the
 * listener gets the profile, or the error that stopped it.
 */
public class LoginResultHandler {

    public void handle(final String statKey, LoginResultModel model, String logonId, String from,
            final ApiEventListener<UserProfileExtensionObject> listener) {
        ServiceLocator2.getService(LoginProfileService.class).getLoginProfile(logonId, new ApiEventListener<UserProfileExtensionObject>() {
            @Override
            public void onDataReceived(final UserProfileExtensionObject profile) {
                if (profile == null) {
                    fail("1104", "no profile");
                    return;
                }
                LoginRecordObject record = new LoginRecordObject(profile.uid, profile.nick, profile.avatarMediaId);
                LoginHelper.localLogin(null, record, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        UserEngine.getInstance().saveProfile(profile);
                        if (listener != null) {
                            listener.onDataReceived(profile);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        fail(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                fail(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            private void fail(String code, String reason) {
                LoginStatistics.getInstance().commitFailed(statKey, code, reason);
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        });
    }

    /** The login service's profile of the account that just logged in. */
    public interface LoginProfileService {
        void getLoginProfile(String logonId, ApiEventListener<UserProfileExtensionObject> listener);
    }
}
