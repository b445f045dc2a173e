package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * Base of a conference behavior: a small feature hooked into the call page and the conference
 * session. The page attaches it to its host and reports the session's life; the base keeps the
 * host and the session and calls the hooks a behavior overrides, each of which does nothing by
 * default.
 */
public abstract class ConfFeatureBase {
    /** The page side a behavior can register with. */
    public interface Host {
        void registerCommandReceiver(Object receiver);

        void unregisterCommandReceiver(Object receiver);
    }

    protected Host host;
    protected IConfSession session;

    public final void attach(Host host) {
        this.host = host;
        onAttach();
    }

    public final void detach() {
        onDetach();
        this.host = null;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    /** The session was made: settings are adjusted and the node selector is hooked in. */
    public void onSessionCreated(IConfSession session) {
        this.session = session;
        disableFaceBeauty(session);
        attachNodeSelector(session);
    }

    /** The user is in the call. */
    public void onSessionJoined() {
        applySpeedMode();
    }

    /** The call ended: what was hooked into the session is removed, then the session let go. */
    public void onSessionEnded() {
        detachNodeSelector();
        this.session = null;
    }

    public void disableFaceBeauty(IConfSession session) {
    }

    public void attachNodeSelector(IConfSession session) {
    }

    public void detachNodeSelector() {
    }

    public void applySpeedMode() {
    }
}
