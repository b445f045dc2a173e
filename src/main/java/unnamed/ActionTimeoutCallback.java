/*
 * Wraps an action callback with a timeout. When the timeout is positive, the constructor posts
 * this object to the main handler. Whichever comes first, onSuccess, onFailure or the timed run(),
 * sets done under the object's lock and delivers its outcome; later calls only clear the pending
 * timer.
 */
package unnamed;

import java.util.concurrent.Executor;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.thread.ThreadHelper;

/**
 * 请求超时回调
 *
 * @param <T> 泛型
 */
public abstract class ActionTimeoutCallback<T> implements ActionCallback<T>, Runnable {

    /**
     * Assigned only when the timeout is positive; when null, the timeout failure runs directly on
     * the main handler's thread.
     */
    public Executor executor;

    public boolean done;

    public ActionTimeoutCallback(long timeout) {
        this(timeout, null);
    }

    /**
     * A timeout of zero or less schedules nothing, so only onSuccess or onFailure can end the
     * action and callbackExecutor is ignored.
     */
    public ActionTimeoutCallback(long timeout, Executor callbackExecutor) {
        if (timeout > 0) {
            executor = callbackExecutor;
            ThreadHelper.getMainHandler().postDelayed(this, timeout);
        }
    }

    @Override
    public void onSuccess(T t) {
        synchronized (this) {
            if (!done) {
                handleSuccess(t);
                done = true;
            }
            ThreadHelper.getMainHandler().removeCallbacks(this);
        }
    }

    @Override
    public void onFailure(OwtError owtError) {
        synchronized (this) {
            if (!done) {
                handleFailure(owtError);
                done = true;
            }
            ThreadHelper.getMainHandler().removeCallbacks(this);
        }
    }

    public abstract void handleSuccess(T result);

    public abstract void handleFailure(OwtError error);

    @Override
    public void run() {
        synchronized (this) {
            if (done) {
                return;
            }
            // Set before dispatching, so a success that arrives while the executor task is still
            // queued is dropped.
            done = true;
            if (executor == null) {
                handleFailure(new OwtError(10408, "action time out"));
            } else {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleFailure(new OwtError(10408, "action time out"));
                    }
                });
            }
        }
    }
}
