package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * An API listener that needs only the answers it cares about: data, failure and progress each do
 * nothing unless overridden.
 */
public abstract class DataCallback<T> implements ApiEventListener<T> {
    @Override
    public void onDataReceived(T data) {
    }

    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
