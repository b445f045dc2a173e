package unnamed;

import android.app.Activity;

import com.alibaba.wukong.Callback;

/**
 * Ties a callback to a page: results that arrive after the page finished are dropped, so a late
 * answer never touches a dead page.
 */
public final class LifecycleCallbackBinder {
    private LifecycleCallbackBinder() {
    }

    public static <T> Callback<T> bind(final Callback<T> callback, final Activity activity) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                if (alive()) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (alive()) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(T data, int progress) {
                if (alive()) {
                    callback.onProgress(data, progress);
                }
            }

            private boolean alive() {
                return callback != null && activity != null && !activity.isFinishing() && !activity.isDestroyed();
            }
        };
    }
}
