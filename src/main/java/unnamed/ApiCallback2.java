package unnamed;

import com.alibaba.wukong.Callback;

/**
 * An IM callback that needs only the answers it cares about: each of success, failure and
 * progress does nothing unless overridden.
 */
public abstract class ApiCallback2<T> implements Callback<T> {
    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(T data, int progress) {
    }
}
