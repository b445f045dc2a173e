package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.laiwang.idl.service.ResultError;

/**
 * The request handler an API implementation gives to an IDL service: the reply model is turned
 * into the object the caller wants by convertDo, and the result or the error reaches the caller's
 * listener on the main thread.
 */
public abstract class ApiCallbackBase<M, O> extends BaseRequestHandler<M> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ApiEventListener<O> listener;

    public ApiCallbackBase(ApiEventListener<O> listener) {
        this.listener = listener;
    }

    /** Turns the service's reply model into what the listener receives. */
    public abstract O convertDo(M model);

    @Override
    public void onSuccess(M model) {
        super.onSuccess(model);
        onLoadSuccess(model);
    }

    /** Converts the reply and hands it to the listener; subclasses may add work around it. */
    public void onLoadSuccess(M model) {
        final O result;
        try {
            result = convertDo(model);
        } catch (RuntimeException e) {
            onException("err_convert", String.valueOf(e.getMessage()));
            return;
        }
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataReceived(result);
                }
            });
        }
    }

    @Override
    public void caught(ResultError error, Throwable cause) {
        super.caught(error, cause);
        if (error != null) {
            onException(error.code, error.reason, cause);
        } else {
            onException("", cause == null ? "" : String.valueOf(cause.getMessage()), cause);
        }
    }

    /** Reports a failure with its cause; subclasses may add work around it. */
    public void onException(String code, String reason, Throwable cause) {
        onException(code, reason);
    }

    /** Reports a failure to the listener on the main thread. */
    public void onException(final String code, final String reason) {
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onException(code, reason);
                }
            });
        }
    }

    /** A failure found before or instead of a service reply, reported like a service error. */
    public void onFailure(String code, String reason) {
        onException(code, reason);
    }

    /** Reports a failure found before the request was sent; the same as onFailure. */
    public void notifyFailure(String code, String reason) {
        onFailure(code, reason);
    }
}
