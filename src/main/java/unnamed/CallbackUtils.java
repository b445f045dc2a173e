package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;

/**
 * Answers a callback of any result type that may be null: with a result, or with an error.
 */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    @SuppressWarnings("unchecked")
    public static void success(DDCallback<?> callback, Object result) {
        if (callback != null) {
            ((DDCallback<Object>) callback).onSuccess(result);
        }
    }

    public static void fail(DDCallback<?> callback, ErrorInfo error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }
}
