package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.event.EventCenterAPI;

/**
 * Hands a session list's load events on to the listener while its activity is alive; events after
 * the activity finished are dropped.
 */
public class SessionLoadListenerAdapter implements EventCenterAPI.EventListener {
    private final Activity activity;
    private final EventCenterAPI.EventListener listener;

    public SessionLoadListenerAdapter(Activity activity, EventCenterAPI.EventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onEvent(EventCenterAPI.Event event) {
        if (listener != null && activity != null && !activity.isFinishing()) {
            listener.onEvent(event);
        }
    }
}
