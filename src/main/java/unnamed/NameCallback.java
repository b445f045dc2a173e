package unnamed;

import com.alibaba.wukong.Callback;

/**
 * Callback of a name or member lookup: only the result and the error matter, progress is ignored.
 */
public abstract class NameCallback<T> implements Callback<T> {
    @Override
    public void onProgress(T data, int progress) {
    }
}
