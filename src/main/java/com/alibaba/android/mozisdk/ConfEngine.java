/*
 * Keeps a single engine that holds the current session and a list of ConfListener. newBlankConf
 * builds a LocalConfSession (or a LocalP2pSession for P2P), makes it current and announces it.
 * When that session ends, its end() asks the engine to drop it, which lets the next newBlankConf
 * proceed. Inside a session, changes of the self member are forwarded to member listeners.
 * Services are built lazily from the ServiceContributors registries and cached per type, and
 * OfflineMcsClient hands out one lazily made render. Calls that would need a server fail
 * synchronously through their callback with ERR_NETWORK.
 */
package com.alibaba.android.mozisdk;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.mozisdk.conf.CameraToggleParam;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MediaStateParam;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.ServiceContributors;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioController;
import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioInputChannel;
import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioOutputChannel;
import com.alibaba.android.mozisdk.mozi.client.McsEventObserver;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameQueue;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;
import com.alibaba.android.mozisdk.mozi.client.subscribe.Subscriber;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pProjection;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CloseConfRequest;
import unnamed.BaseConfService;
import unnamed.ErrorInfo;
import unnamed.McsVideoFrameRender;
import unnamed.RejectReason;
import unnamed.SelfStatusRequest;
import unnamed.SubscribeOptions;

/**
 * The meeting engine: makes meeting sessions and knows the current one. Placing, joining and
 * closing meetings needs the meeting server, which this client cannot reach: those calls answer
 * through the error path of their callback, as without a network. A blank meeting is made on
 * the client, so its session exists and keeps the state the app sets on it (participants,
 * microphone and camera) until it is left or ended. Its services (see {@link ServiceContributors})
 * are made on first use; its media client has no media server, so it offers no streams.
 */
public final class ConfEngine {
    private static final String TAG = "ConfEngine";
    /**
     * The error code used by every call that would need a server, including OfflineMcsClient's
     * subscriber.
     */
    static final String ERR_NETWORK = "network_unavailable";
    /**
     * The reason text sent with ERR_NETWORK and written to the log.
     */
    static final String ERR_NETWORK_REASON = "no network connection";

    /**
     * Created when the class loads; getInstance always returns this one.
     */
    private static final ConfEngine INSTANCE = new ConfEngine();

    /**
     * Copy-on-write: iteration works on a snapshot, so a listener may add or remove listeners
     * while it is being notified.
     */
    private final List<ConfListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a session set or cleared on one thread is seen at once by getCurrentSession on
     * another.
     */
    private volatile IConfSession currentSession;

    private ConfEngine() {
    }

    public static ConfEngine getInstance() {
        return INSTANCE;
    }

    /** The application context the engine works in. */
    public Context getContext() {
        return Doraemon.getContext();
    }

    /** The meeting this client is in, or null. */
    public IConfSession getCurrentSession() {
        return currentSession;
    }

    public void addConfListener(ConfListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears of a new session once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConfListener(ConfListener listener) {
        listeners.remove(listener);
    }

    /**
     * Makes a new meeting session on the client (not yet placed: see {@link IConfSession#makeCall}).
     * It becomes the current session; listeners hear of it before the callback does.
     */
    public void newBlankConf(ConfType type, String bizType, DDCallback<IConfSession> callback) {
        IConfSession previous = currentSession;
        // Only one meeting at a time: a current session in any state but Ended blocks a new one
        // with conf_exists.
        if (previous != null && previous.getState() != IConfSession.ConfState.Ended) {
            if (callback != null) {
                callback.onFail(ErrorInfo.create("conf_exists", "another meeting is in progress"));
            }
            return;
        }
        // P2P gets a LocalP2pSession; every other type gets a group session with p2p false.
        // bizType is only logged.
        LocalConfSession session = type == ConfType.P2P ? new LocalP2pSession(this) : new LocalConfSession(this, false);
        // Set before notifying, so listeners that call getCurrentSession already see the new
        // session.
        currentSession = session;
        DDLog.info(TAG, "newBlankConf type=", type, " bizType=", bizType);
        for (ConfListener listener : listeners) {
            listener.onNewConf(session);
        }
        if (callback != null) {
            callback.onSuccess(session);
        }
    }

    /** Joining a meeting needs the server: answered by the error path. */
    public void joinConf(JoinConfRequest request, DDCallback<IConfSession> callback) {
        // Fails at once on the caller's thread; the callback may be null.
        DDLog.warn(TAG, "joinConf: ", ERR_NETWORK_REASON);
        if (callback != null) {
            callback.onFail(ErrorInfo.create(ERR_NETWORK, ERR_NETWORK_REASON));
        }
    }

    /** Closing a meeting for everyone needs the server: answered by the error path. */
    public void closeConf(CloseConfRequest request, DDCallback<Object> callback) {
        DDLog.warn(TAG, "closeConf: ", ERR_NETWORK_REASON);
        if (callback != null) {
            callback.onFail(ErrorInfo.create(ERR_NETWORK, ERR_NETWORK_REASON));
        }
    }

    void onSessionEnded(IConfSession session) {
        // Compared by identity, so an older session that ends late cannot clear a newer current
        // one.
        if (currentSession == session) {
            currentSession = null;
        }
    }

    /** Hears of every new meeting session. */
    public interface ConfListener {
        void onNewConf(IConfSession session);
    }

    /** A meeting made on this client; its server-side calls fail, its local state is kept. */
    private static class LocalConfSession implements IConfSession {
        private final ConfEngine engine;
        private final boolean p2p;
        /**
         * A random UUID per session, also passed to the self member's constructor.
         */
        private final String sessionId = UUID.randomUUID().toString();
        private final ConfMember self;
        private final List<ConfStateListener> stateListeners = new CopyOnWriteArrayList<>();
        private final List<MemberListener> memberListeners = new CopyOnWriteArrayList<>();
        private final List<MediaStateListener> mediaListeners = new CopyOnWriteArrayList<>();
        private final List<SessionEventListener> eventListeners = new CopyOnWriteArrayList<>();
        private final Map<String, String> localExtension = new ConcurrentHashMap<>();
        private final SessionConfig sessionConfig = new SessionConfig();
        private final ConfPreset confPreset = new ConfPreset();
        /**
         * Held in a field because each evaluation of a method reference makes a new object, and
         * destroy must remove this very instance.
         */
        private final ConfMember.StateChangeListener selfForwarder = this::forwardSelfChange;
        /**
         * The service cache, keyed by the requested class; getAPI fills it and destroy empties it.
         */
        private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
        private final OfflineMcsClient mcsClient = new OfflineMcsClient();
        /**
         * Moves from Init to Ended only, in end(); makeCall does not change it.
         */
        private volatile ConfState state = ConfState.Init;
        private volatile boolean audioRenderMuted;
        private volatile boolean audioPlayEnabled = true;

        LocalConfSession(ConfEngine engine, boolean p2p) {
            this.engine = engine;
            this.p2p = p2p;
            // Self is built from the current user's uid. The nickname is null when no profile is
            // available.
            this.self = new ConfMember(String.valueOf(UserEngineInterface.getInstance().getCurrentUid()), sessionId);
            UserProfileExtensionObject profile = UserEngineInterface.getInstance().getCurrentUserProfile();
            this.self.getAgent().userNick = profile != null ? profile.nick : null;
            // From here on, each state change of self reaches the member listeners through
            // forwardSelfChange.
            this.self.addStateChangeListener(selfForwarder);
        }

        @Override
        public String getConfId() {
            // No id, because no server has assigned one.
            return null;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public ConfState getState() {
            return state;
        }

        @Override
        public int getEndedCode() {
            return 0;
        }

        @Override
        public ConfInfo getConfInfo() {
            // Returns a new object on every call.
            return new ConfInfo(null, 0L, 0L, "1", 0, false);
        }

        @Override
        public SessionConfig getSessionConfig() {
            return sessionConfig;
        }

        @Override
        public ConfPreset getConfPreset() {
            return confPreset;
        }

        @Override
        public boolean isP2P() {
            return p2p;
        }

        @Override
        public ValueExtension getRemoteExtension() {
            return null;
        }

        @Override
        public Map<String, String> getLocalExtension() {
            return localExtension;
        }

        @Override
        public ConfBusinessService getConfBusinessService() {
            return null;
        }

        @Override
        public ConfMember getSelf() {
            return self;
        }

        @Override
        public ConfMember getMember(String uid) {
            // Only self is known: any other uid, or null, gives null.
            return uid != null && uid.equals(self.getUid()) ? self : null;
        }

        @Override
        public void addMemberListener(MemberListener listener) {
            if (listener != null && !memberListeners.contains(listener)) {
                memberListeners.add(listener);
            }
        }

        @Override
        public void removeMemberListener(MemberListener listener) {
            memberListeners.remove(listener);
        }

        @Override
        public boolean isMicOpen() {
            return self.isMicOpen();
        }

        @Override
        public boolean isCameraOpen() {
            return self.isCameraOpen();
        }

        @Override
        public void toggleMic(boolean open, MediaStateParam param) {
            // The cause comes from the parameter when it has one, otherwise Self.
            self.setMicOpen(open, param != null && param.getCause() != null ? param.getCause() : ConfMember.StateCause.Self);
        }

        @Override
        public void toggleCamera(boolean open) {
            toggleCamera(open, ConfMember.StateCause.Self);
        }

        @Override
        public void toggleCamera(boolean open, ConfMember.StateCause cause) {
            self.setCameraOpen(open, cause);
        }

        @Override
        public void toggleCamera(CameraToggleParam param, DDCallback<Object> callback) {
            // A null parameter fails with invalid_param and changes nothing. Otherwise the camera
            // is toggled and the callback succeeds synchronously.
            if (param == null) {
                if (callback != null) {
                    callback.onFail(ErrorInfo.create("invalid_param", "no camera parameter"));
                }
                return;
            }
            toggleCamera(param.isOpen(), param.getCause());
            if (callback != null) {
                callback.onSuccess(null);
            }
        }

        @Override
        public void muteAudioRender(boolean mute) {
            audioRenderMuted = mute;
        }

        @Override
        public void enableAudioPlay(boolean enable) {
            audioPlayEnabled = enable;
        }

        @Override
        public void addMediaStateListener(MediaStateListener listener) {
            if (listener != null && !mediaListeners.contains(listener)) {
                mediaListeners.add(listener);
            }
        }

        @Override
        public void removeMediaStateListener(MediaStateListener listener) {
            mediaListeners.remove(listener);
        }

        /** The session's service of the type, made and started on first use; null when none is registered. */
        @Override
        public <T> T getAPI(Class<T> type) {
            // Once the session has ended, no service is returned, even one already cached.
            if (type == null || state == ConfState.Ended) {
                return null;
            }
            // The lock makes lookup, creation and caching a single step, so two threads asking for
            // the same type get one instance. Java monitors are reentrant, so a service's init may
            // itself call getAPI on the same thread.
            synchronized (services) {
                Object service = services.get(type);
                if (service == null) {
                    service = createService(type);
                    if (service == null) {
                        // A failed creation is not cached, so the next call tries again.
                        return null;
                    }
                    services.put(type, service);
                }
                return type.cast(service);
            }
        }

        private Object createService(Class<?> type) {
            // Takes the first registry whose type is exactly the requested class (compared by
            // reference) and whose implementation is a subtype of it.
            for (ServiceContributors.Registry registry : ServiceContributors.getRegistries(this)) {
                if (registry.type != type || !type.isAssignableFrom(registry.implementation)) {
                    continue;
                }
                try {
                    // Needs a callable no-argument constructor. A BaseConfService is initialised
                    // with the app context and this session before it is returned.
                    Object service = registry.implementation.getDeclaredConstructor().newInstance();
                    if (service instanceof BaseConfService) {
                        ((BaseConfService) service).init(engine.getContext(), this);
                    }
                    return service;
                } catch (ReflectiveOperationException e) {
                    // Reflection errors are logged and give null, as does having no matching
                    // registry.
                    DDLog.error(TAG, "createService failed ", type.getName(), " ", e);
                    return null;
                }
            }
            return null;
        }

        @Override
        public McsClientInterface getMcsClient() {
            return mcsClient;
        }

        @Override
        public PublishService getPublishService() {
            return null;
        }

        @Override
        public SubscribeService getSubscribeService() {
            return null;
        }

        @Override
        public AudioDeviceControl getAudioDeviceCtl() {
            return null;
        }

        @Override
        public AudioProcessControl getAudioProcessCtl() {
            return null;
        }

        @Override
        public CaptureService getCaptureService() {
            return null;
        }

        /** Placing the call needs the server: answered by the error path; the session stays Init. */
        @Override
        public void makeCall(CreateConfRequest request, DDCallback<Object> callback) {
            DDLog.warn(TAG, "makeCall: ", ERR_NETWORK_REASON);
            if (callback != null) {
                callback.onFail(ErrorInfo.create(ERR_NETWORK, ERR_NETWORK_REASON));
            }
        }

        @Override
        public void reject(RejectReason reason) {
            // A rejected call ends the session just as leave and terminate do.
            end();
        }

        /** Status reports go to the server; without it they are dropped. */
        @Override
        public void reportSelfStatus(SelfStatusRequest request) {
            DDLog.warn(TAG, "reportSelfStatus: ", ERR_NETWORK_REASON);
        }

        @Override
        public void leave() {
            end();
        }

        @Override
        public void terminate() {
            end();
        }

        @Override
        public void destroy() {
            // end() runs while the listeners are still registered, so they hear of the change to
            // Ended before being cleared.
            end();
            self.removeStateChangeListener(selfForwarder);
            // Each cached BaseConfService gets onDestroy. A second destroy finds the cache empty,
            // and its end() returns early.
            for (Object service : services.values()) {
                if (service instanceof BaseConfService) {
                    ((BaseConfService) service).onDestroy();
                }
            }
            services.clear();
            stateListeners.clear();
            memberListeners.clear();
            mediaListeners.clear();
            eventListeners.clear();
        }

        @Override
        public void addConfStateListener(ConfStateListener listener) {
            if (listener != null && !stateListeners.contains(listener)) {
                stateListeners.add(listener);
            }
        }

        @Override
        public void removeConfStateListener(ConfStateListener listener) {
            stateListeners.remove(listener);
        }

        @Override
        public void addSessionEventListener(SessionEventListener listener) {
            if (listener != null && !eventListeners.contains(listener)) {
                eventListeners.add(listener);
            }
        }

        @Override
        public void removeSessionEventListener(SessionEventListener listener) {
            eventListeners.remove(listener);
        }

        private void end() {
            ConfState old = state;
            // Repeated ends do nothing, so listeners hear of the change to Ended once.
            if (old == ConfState.Ended) {
                return;
            }
            state = ConfState.Ended;
            // Self is marked Left with cause Self before the engine and the listeners are told.
            self.setAttendState(ConfMember.AttendState.Left, ConfMember.StateCause.Self);
            // Frees the engine's current slot so that a new blank meeting can be made.
            engine.onSessionEnded(this);
            for (ConfStateListener listener : stateListeners) {
                // old is always Init here, because end() is the only place that sets another
                // state.
                listener.onStateChange(old, ConfState.Ended);
            }
        }

        private void forwardSelfChange(ConfMember.StateChange change) {
            // Each registered member listener gets the same change of self.
            for (MemberListener listener : memberListeners) {
                listener.onMemberStateChange(change);
            }
        }
    }

    /** A one-to-one call made on this client; its screen cast lasts until the call ends. */
    private static final class LocalP2pSession extends LocalConfSession implements P2pSession {
        /**
         * Made with the session; one projection for the session's whole life.
         */
        private final P2pProjection projection = new P2pProjection();

        LocalP2pSession(ConfEngine engine) {
            super(engine, true);
        }

        @Override
        public P2pProjection getP2pProjection() {
            // The projection is hidden once the session has ended, although the object is kept.
            return getState() == ConfState.Ended ? null : projection;
        }
    }

    /**
     * The media client of a meeting made on this client: no media server is connected, so it has
     * no streams, and subscribing answers through the error path. Observers are kept.
     */
    private static final class OfflineMcsClient implements McsClientInterface {
        private final ClientOptions options = new ClientOptions();
        private volatile RtcRender render;
        private final List<McsEventObserver> observers = new CopyOnWriteArrayList<>();
        /**
         * One subscriber for the client's life: subscribe fails with ERR_NETWORK, and unsubscribe
         * has nothing to release.
         */
        private final Subscriber subscriber = new Subscriber() {
            @Override
            public void subscribe(MoziRemoteStream stream, SubscribeOptions subscribeOptions, DDCallback<Object> callback) {
                // A null callback makes subscribe a no-op.
                if (callback != null) {
                    callback.onFail(ErrorInfo.create(ERR_NETWORK, "no media server"));
                }
            }

            @Override
            public void unsubscribe(MoziRemoteStream stream, boolean release) {
            }
        };

        @Override
        public ClientOptions getOptions() {
            return options;
        }

        /** Without a media server there is no audio to read or feed: no channel can be made. */
        @Override
        public AudioController getAudioController() {
            // A new controller on each call. Its channels are always null, and starting capture
            // does nothing.
            return new AudioController() {
                @Override
                public AudioOutputChannel createAudioOutputChannel(int sampleRate, int channels, int source) {
                    return null;
                }

                @Override
                public AudioInputChannel createAudioInputChannel(int sampleRate, int channels) {
                    return null;
                }

                @Override
                public void startExternalAudioCapture() {
                }
            };
        }

        @Override
        public Subscriber getSubscriber() {
            return subscriber;
        }

        @Override
        public MoziRemoteStream getMcuStream() {
            return null;
        }

        @Override
        public String findStreamIdBySsrc(int ssrc) {
            return null;
        }

        @Override
        public MoziRemoteStream getMixedStreamByLabel(String label) {
            return null;
        }

        @Override
        public void setStreamVolumeGain(String subscriptionId, float gain) {
        }

        @Override
        public void enableStreamVadChangedNotifier(String subscriptionId, boolean enable) {
        }

        /** Frames are drawn into the views the render makes; without a media server none come. */
        @Override
        public synchronized RtcRender getRender() {
            // Made on the first request under the method lock, so all callers share one render. It
            // gets this client plus a fresh StreamLoader and frame queue.
            if (render == null) {
                render = new McsVideoFrameRender(Doraemon.getContext(), this, null, null, new StreamLoader(),
                        new McsVideoFrameQueue());
            }
            return render;
        }

        @Override
        public void addObserver(McsEventObserver observer) {
            // Null and duplicate observers are ignored.
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }
}
