package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.Map;

/**
 * Base of a meeting session's service. The session makes the service and calls {@link #init},
 * which keeps the context and session and then runs the {@link #initSession} and {@link #onInit}
 * hooks; {@link #onDestroy} runs when the session is freed.
 */
public abstract class BaseConfService {
    private Context serviceContext;
    private IConfSession confSession;
    private volatile boolean destroyed;

    public void init(Context context, IConfSession session) {
        this.serviceContext = context;
        this.confSession = session;
        initSession(context, session);
        onInit(context, session);
    }

    public void initSession(Context context, IConfSession session) {
    }

    public void onInit(Context context, IConfSession session) {
    }

    /** Subclasses call this first when they free their own parts. */
    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Adds the service's state to a status report (texts by key, measures by key). */
    public void collectStatus(Map<String, String> result, Map<String, Double> measures) {
    }

    public Context getServiceContext() {
        return serviceContext;
    }

    public IConfSession getConfSession() {
        return confSession;
    }
}
