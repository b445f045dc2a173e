package unnamed;

import com.alibaba.dingtalk.flashminutes.offline.offlinerecord.OfflineRecordSession;

/**
 * A part of an offline minutes recording that follows its life: created with the session, told
 * when it runs and when it ends. Each step does nothing unless overridden.
 */
public abstract class OfflineBehavior {
    private OfflineRecordSession session;

    public void onCreate(OfflineRecordSession session) {
        this.session = session;
    }

    public void onRunning() {
    }

    public void onDestroy() {
        session = null;
    }

    /** The session this behavior belongs to; null before onCreate and after onDestroy. */
    public OfflineRecordSession getSession() {
        return session;
    }
}
