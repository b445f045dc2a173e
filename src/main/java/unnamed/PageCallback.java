package unnamed;

import android.util.Log;

/**
 * The answer of an asynchronous load (a chat page, a bitmap, a config): the result on success,
 * else an error code and reason, which the base only logs.
 */
public abstract class PageCallback<T> {

    public abstract void onSuccess(T result);

    public void onException(String code, String reason) {
        Log.w("PageCallback", "load failed: " + code + ", " + reason);
    }
}
