package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.laiwang.idl.service.ResultError;

/**
 * The request handler given to an IDL service on behalf of an IM callback: the reply is turned
 * into what the callback wants by convert, and the result or the error reaches the callback on
 * the main thread.
 */
public abstract class RequestCallbackAdapter<M, T> extends BaseRequestHandler<M> {
    private final Callback<T> callback;

    public RequestCallbackAdapter(Callback<T> callback) {
        this.callback = callback;
    }

    /** Turns the service's reply into what the callback receives. */
    public abstract T convert(M reply);

    @Override
    public void onSuccess(M reply) {
        CallbackUtils.onSuccess(callback, convert(reply));
    }

    @Override
    public void caught(ResultError error, Throwable cause) {
        String code = error == null ? "-1" : error.code;
        String reason = error == null ? (cause == null ? "" : String.valueOf(cause.getMessage())) : error.reason;
        CallbackUtils.onException(callback, code, reason);
    }
}
