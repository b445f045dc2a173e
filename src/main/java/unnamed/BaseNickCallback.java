package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.wukong.Callback;

/**
 * Base of the callbacks that receive members' nicks for a row. A nick load may deliver several
 * results; bound to a page (bindTo), the callback hears them only while the page is alive and
 * until it calls cancelPending (the last result came, or the load failed), so a late delivery
 * never reaches a row that is gone.
 */
public abstract class BaseNickCallback<T> implements Callback<T> {
    private Activity activity;
    private LifecycleOwner owner;
    private LifecycleEventObserver observer;
    private volatile boolean cancelled;

    /**
     * The callback to hand to the loader: it passes results on to this one while the activity is
     * not finishing and the owner (when given) is not destroyed.
     */
    public Callback<T> bindTo(Activity activity, LifecycleOwner owner) {
        this.activity = activity;
        this.owner = owner;
        if (owner != null) {
            observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    cancelPending();
                }
            };
            owner.getLifecycle().addObserver(observer);
        }
        return new Guard();
    }

    /** No more results are wanted: later deliveries are dropped. */
    protected void cancelPending() {
        cancelled = true;
        if (owner != null && observer != null) {
            LifecycleOwner current = owner;
            LifecycleEventObserver currentObserver = observer;
            owner = null;
            observer = null;
            MainThreadHandler.getInstance().post(() -> current.getLifecycle().removeObserver(currentObserver));
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onException(String code, String reason) {
        cancelPending();
    }

    private boolean isAlive() {
        return !cancelled && (activity == null || !activity.isFinishing());
    }

    private final class Guard implements Callback<T> {
        @Override
        public void onSuccess(T result) {
            if (isAlive()) {
                BaseNickCallback.this.onSuccess(result);
            }
        }

        @Override
        public void onException(String code, String reason) {
            if (isAlive()) {
                BaseNickCallback.this.onException(code, reason);
            }
        }

        @Override
        public void onProgress(T data, int progress) {
            if (isAlive()) {
                BaseNickCallback.this.onProgress(data, progress);
            }
        }

        @NonNull
        @Override
        public String toString() {
            return "Guard(" + BaseNickCallback.this + ")";
        }
    }
}
