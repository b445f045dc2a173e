package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * A callback of one load that can be cancelled: once cancelled it hands nothing on. Callbacks
 * linked to it (the loads started on its behalf) are cancelled with it.
 */
public abstract class CallbackBase<T> implements Callback<T> {
    private final List<? extends CallbackBase<?>> linked;
    private volatile boolean canceled;

    public CallbackBase(List<? extends CallbackBase<?>> linked) {
        this.linked = linked;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Stops the callback and the ones linked to it; onCancel tells the owner once. */
    public void cancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        if (linked != null) {
            for (CallbackBase<?> callback : linked) {
                if (callback != null) {
                    callback.cancel();
                }
            }
        }
        onCancel();
    }

    @Override
    public void onSuccess(T data) {
        if (!canceled) {
            deliver(data);
        }
    }

    /** Hands the result on; called for a result of a callback that was not cancelled. */
    protected void deliver(T data) {
    }

    @Override
    public void onException(String code, String reason) {
        if (!canceled) {
            onError(code, reason);
        }
    }

    /** The load failed. */
    public void onError(String code, String reason) {
    }

    @Override
    public void onProgress(T data, int progress) {
    }

    /** The callback was cancelled. */
    public void onCancel() {
    }
}
