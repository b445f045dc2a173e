package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Null-safe ways to tell an API listener the outcome of a call.
 */
public final class ApiListenerUtils {

    private ApiListenerUtils() {
    }

    /** Tells the listener, if any, that the call failed with code and reason. */
    public static void notifyException(ApiEventListener<?> listener, String code, String reason) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
