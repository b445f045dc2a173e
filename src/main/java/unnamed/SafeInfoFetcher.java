/*
 * Asks the login service for the account's protection state and passes the answer to an optional
 * listener: the SafeInfo on success, or the error code and reason on failure. One shared instance
 * serves all callers, and each fetch call starts its own request.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Asks the server how the account is protected.
 */
public final class SafeInfoFetcher {
    private static final SafeInfoFetcher INSTANCE = new SafeInfoFetcher();

    private SafeInfoFetcher() {
    }

    public static SafeInfoFetcher instance() {
        return INSTANCE;
    }

    public void fetch(final ApiEventListener<SafeInfo> listener) {
        ServiceLocator2.getService(LoginIService.class).getSafeInfo(new LoadCallback<SafeInfo>() {
            @Override
            public void onLoadSuccess(SafeInfo result) {
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                // The throwable is not passed on; the listener hears only the code and the reason.
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        });
    }
}
