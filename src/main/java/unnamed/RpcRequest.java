package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.laiwang.idl.service.ResultError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handler of one request that several callers may share: the reply is converted once and
 * handed to every listener bound to it, on the main thread.
 */
public abstract class RpcRequest<M, O> extends BaseRequestHandler<M> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<ApiEventListener<O>> listeners = new CopyOnWriteArrayList<>();

    /** Turns the reply model into what the listeners receive. */
    public abstract O convertDo(M model);

    /** Adds a listener of the reply. */
    public void bind(ApiEventListener<O> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onSuccess(M model) {
        final O result;
        try {
            result = convertDo(model);
        } catch (RuntimeException e) {
            deliverError("err_convert", String.valueOf(e.getMessage()));
            return;
        }
        MAIN.post(() -> {
            for (ApiEventListener<O> listener : listeners) {
                listener.onDataReceived(result);
            }
        });
    }

    @Override
    public void caught(ResultError error, Throwable cause) {
        if (error != null) {
            deliverError(error.code, error.reason);
        } else {
            deliverError("", cause == null ? "" : String.valueOf(cause.getMessage()));
        }
    }

    /** A failure, as the offline service reports it. */
    public void onException(String code, String reason) {
        deliverError(code, reason);
    }

    private void deliverError(final String code, final String reason) {
        MAIN.post(() -> {
            for (ApiEventListener<O> listener : listeners) {
                listener.onException(code, reason);
            }
        });
    }
}
