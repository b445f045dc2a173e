package unnamed;

import com.alibaba.wukong.Callback;

/**
 * A callback that only wants the result or the error; progress is ignored.
 */
public abstract class ResultCallback<T> implements Callback<T> {

    @Override
    public void onProgress(T data, int progress) {
    }
}
