package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Answers an API listener without calling a service.
 */
public final class ApiCallbackUtils {

    private ApiCallbackUtils() {
    }

    /** Reports the error to the listener on the main thread. */
    public static void fail(ApiEventListener<?> listener, String code, String reason) {
        if (listener != null) {
            MainHandler.get().post(() -> listener.onException(code, reason));
        }
    }
}
