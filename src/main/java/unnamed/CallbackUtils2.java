package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;

/** Tells a meeting callback its result; a null callback is skipped. */
public final class CallbackUtils2 {
    private CallbackUtils2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> void notifySuccess(DDCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @SuppressWarnings("unchecked")
    public static void notifyFail(DDCallback callback, ErrorInfo error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }

    /** The same as {@link #notifyFail}: tells the callback of the error. */
    public static void notifyException(DDCallback callback, ErrorInfo error) {
        notifyFail(callback, error);
    }
}
