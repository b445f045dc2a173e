package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * An {@link ApiCallbackBase} for services that stream their reply: each part the service sends
 * before the last is converted too and reaches the listener's onProgress on the main thread.
 */
public abstract class ApiCallbackBaseWithResult<M, O> extends ApiCallbackBase<M, O> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ApiEventListener<O> listener;

    public ApiCallbackBaseWithResult(ApiEventListener<O> listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void onPartialSuccess(M partial) {
        super.onPartialSuccess(partial);
        final O result;
        try {
            result = convertDo(partial);
        } catch (RuntimeException e) {
            return;
        }
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(result, 0);
                }
            });
        }
    }
}
