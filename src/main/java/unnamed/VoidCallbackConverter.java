package unnamed;

import com.alibaba.wukong.Callback;

/**
 * The answer of a server call handed to a plain callback: the result converted by convertDo on
 * success, the code and reason on failure.
 */
public abstract class VoidCallbackConverter<M, T> extends LoadCallback<M> {
    private final Callback<T> callback;

    public VoidCallbackConverter(Callback<T> callback) {
        this.callback = callback;
    }

    public abstract T convertDo(M data);

    @Override
    public void onLoadSuccess(M result) {
        if (callback != null) {
            callback.onSuccess(convertDo(result));
        }
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
