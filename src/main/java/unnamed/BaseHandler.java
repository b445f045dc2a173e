package unnamed;

import com.alibaba.android.sharpeyes.session.SharpEyesSession;

/**
 * Base of the assistant's protocol handlers. The handler manager drives its life: onInit and
 * onRelease around the handler's own life (onCreate, onDestroy), and the session events, which
 * keep the current session here and reach the finer hooks a handler overrides. Every hook does
 * nothing by default.
 */
public class BaseHandler {
    private SharpEyesSession session;

    public SharpEyesSession getSession() {
        return session;
    }

    /** Binds the handler to the session (the session events do this themselves). */
    public void setSession(SharpEyesSession session) {
        this.session = session;
    }

    /** The session the handler works for, or null. */
    public SharpEyesSession getHost() {
        return session;
    }

    public SharpEyesSession host() {
        return session;
    }

    public void onInit() {
        onCreate();
    }

    public void onRelease() {
        onHandlerDestroyed();
        onDestroy();
    }

    /** A new session is ready: the handler binds to it and starts. */
    public void onSessionCreated(SharpEyesSession session) {
        this.session = session;
        onSessionCreate();
        onSessionBound(session);
        onSessionReady(session);
        onSessionReady();
        onSessionStart();
    }

    /** The session was rebuilt or replaced; the handler binds to the new one. */
    public void onSessionChanged(SharpEyesSession session) {
        this.session = session;
        onSessionRebuild();
        onSessionBound(session);
        onSessionReady(session);
        onSessionReady();
    }

    /** The session ended: the handler stops and lets go of it. */
    public void onSessionDestroy() {
        onSessionStop();
        onSessionDetach();
        onSessionDestroyed();
        session = null;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onHandlerDestroyed() {
    }

    public void onSessionCreate() {
    }

    public void onSessionRebuild() {
    }

    public void onSessionBound(SharpEyesSession session) {
    }

    public void onSessionReady(SharpEyesSession session) {
    }

    public void onSessionReady() {
    }

    public void onSessionStart() {
    }

    public void onSessionStop() {
    }

    public void onSessionDetach() {
    }

    public void onSessionDestroyed() {
    }

    /** Clears what the handler keeps between sessions. */
    public void onReset() {
    }
}
