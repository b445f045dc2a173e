/*
 * Exposes one shared AuthorizationAPI, which forwards password checks to the login service
 * together with the OAuth URL stored by setOAuthUrl. The login service's load callback is mapped
 * onto the caller's ApiEventListener.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.api.AuthorizationAPI;

/**
 * Gives the account checks of the sign-in server.
 */
public final class AuthorizationLocator {
    private AuthorizationLocator() {
    }

    /**
     * One instance serves every caller, so a URL set by one caller is used in the checks of all of
     * them.
     */
    private static final AuthorizationAPI INSTANCE = new ServerAuthorization();

    public static AuthorizationAPI get() {
        return INSTANCE;
    }

    private static final class ServerAuthorization implements AuthorizationAPI {
        /**
         * Null until setOAuthUrl is called; each check passes the value current at that moment.
         */
        private String oauthUrl;

        @Override
        public void setOAuthUrl(String url) {
            oauthUrl = url;
        }

        @Override
        public void checkHasPwd(String account, final ApiEventListener<Boolean> listener) {
            // The login service reports its answer through a load callback, which is translated to
            // the listener's data and exception methods.
            ServiceLocator2.getService(LoginIService.class).checkHasPwd(account, oauthUrl, new LoadCallback<Boolean>() {
                @Override
                public void onLoadSuccess(Boolean hasPwd) {
                    // With a null listener the result is dropped.
                    if (listener != null) {
                        listener.onDataReceived(hasPwd);
                    }
                }

                @Override
                public void onException(String code, String reason, Throwable error) {
                    if (listener != null) {
                        listener.onException(code, reason);
                    }
                }
            });
        }
    }
}
