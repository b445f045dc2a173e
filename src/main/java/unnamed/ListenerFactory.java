package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Binds a listener to the page of the context: its calls are dropped once the page is gone. */
public final class ListenerFactory {
    private ListenerFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> ApiEventListener<T> wrap(ApiEventListener<T> listener, Context context) {
        Activity activity = DensityUtils.getActivity(context);
        if (listener == null || activity == null) {
            return listener;
        }
        return ControlTracker.wrapForActivity(listener, ApiEventListener.class, activity);
    }
}
