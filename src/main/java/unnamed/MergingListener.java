package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Hands a result on to the listener after beforeDataReceived has had its say (merging in what
 * was known already, for example).
 */
public abstract class MergingListener<T> implements ApiEventListener<T> {
    private final ApiEventListener<T> listener;

    public MergingListener(ApiEventListener<T> listener) {
        this.listener = listener;
    }

    /** Works on the result before the listener receives it. */
    public abstract void beforeDataReceived(T data);

    @Override
    public void onDataReceived(T data) {
        beforeDataReceived(data);
        if (listener != null) {
            listener.onDataReceived(data);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }

    @Override
    public void onProgress(Object data, int progress) {
        if (listener != null) {
            listener.onProgress(data, progress);
        }
    }
}
