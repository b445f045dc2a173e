package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The handler of a request whose reply is handed on as it is (often nothing, only success or
 * failure).
 */
public abstract class VoidCallback<T> extends ApiCallbackBase<T, T> {

    public VoidCallback(ApiEventListener<T> listener) {
        super(listener);
    }

    @Override
    public T convertDo(T model) {
        return model;
    }

    /** Reports a failure found before the request was sent. */
    public void notifyFailure(String code, String reason) {
        onException(code, reason);
    }
}
