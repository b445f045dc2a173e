package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.Map;

import unnamed.RejectReason;
import unnamed.SelfStatusRequest;

/**
 * One meeting as this client takes part in it: its state, its participants (this client's own
 * participant is {@link #getSelf()}), the local microphone and camera, the meeting's services, and
 * the calls that place, leave or end it. Calls that need the meeting server answer through their
 * callback; state kept on the client (state, participants, mute flags) is read back directly.
 */
public interface IConfSession {

    // ========== identity and state ==========

    /** The meeting's id; null until the server has given one. */
    String getConfId();

    /** This client's id in the meeting (its participant id). */
    String getSessionId();

    ConfState getState();

    /** Why the meeting ended (a server code); 0 while it has not ended. */
    int getEndedCode();

    /** The meeting's own facts (org, mode, flags). */
    ConfInfo getConfInfo();

    /** The settings the session was made with. */
    SessionConfig getSessionConfig();

    /** How this client's camera and microphone start in the call; null when the session keeps none. */
    default ConfPreset getConfPreset() {
        return null;
    }

    /** A one-to-one call rather than a meeting. */
    boolean isP2P();

    /** Extra fields the server attached to the meeting; null when none. */
    ValueExtension getRemoteExtension();

    /** Fields this client keeps on the meeting for its own use (flags of the pages, say). */
    Map<String, String> getLocalExtension();

    /** The meeting's paid business functions; null when the server has described none. */
    ConfBusinessService getConfBusinessService();

    // ========== participants ==========

    /** This client's own participant. */
    ConfMember getSelf();

    /** The participant with this user id; null when no such participant is in the meeting. */
    ConfMember getMember(String uid);

    void addMemberListener(MemberListener listener);

    void removeMemberListener(MemberListener listener);

    // ========== local media ==========

    boolean isMicOpen();

    boolean isCameraOpen();

    void toggleMic(boolean open, MediaStateParam param);

    void toggleCamera(boolean open);

    void toggleCamera(boolean open, ConfMember.StateCause cause);

    void toggleCamera(CameraToggleParam param, DDCallback<Object> callback);

    /** Silences (or restores) the sound of the other participants on this client. */
    void muteAudioRender(boolean mute);

    /** Lets the meeting's sound play on this client or not. */
    void enableAudioPlay(boolean enable);

    void addMediaStateListener(MediaStateListener listener);

    void removeMediaStateListener(MediaStateListener listener);

    // ========== services ==========

    /** The session's service of the type, or null when the session has none. */
    <T> T getAPI(Class<T> type);

    /** The media client of the session; null until media is connected. */
    McsClientInterface getMcsClient();

    /** The service that publishes this client's streams; null until media is connected. */
    PublishService getPublishService();

    /** Subscribing to the meeting's mixed audio; null until media is connected. */
    SubscribeService getSubscribeService();

    /** The local audio devices of the media connection; null until media is connected. */
    AudioDeviceControl getAudioDeviceCtl();

    /** Recording the local audio to files; null until media is connected. */
    AudioProcessControl getAudioProcessCtl();

    /** The capturers feeding this client's video; null until media is connected. */
    CaptureService getCaptureService();

    // ========== calls to the server ==========

    /** Places the call of a new meeting. */
    void makeCall(CreateConfRequest request, DDCallback<Object> callback);

    /** Declines an incoming call. */
    void reject(RejectReason reason);

    /** Tells the server about a change of this client's status. */
    void reportSelfStatus(SelfStatusRequest request);

    /** Leaves the meeting; the others stay in it. */
    void leave();

    /** Ends the meeting (for everyone when allowed, else leaves it). */
    void terminate();

    /** Frees the session; it must not be used afterwards. */
    void destroy();

    // ========== state listeners ==========

    void addConfStateListener(ConfStateListener listener);

    void removeConfStateListener(ConfStateListener listener);

    void addSessionEventListener(SessionEventListener listener);

    void removeSessionEventListener(SessionEventListener listener);

    /** Where a meeting is in its life. */
    enum ConfState {
        /** Made on the client, not yet placed or joined. */
        Init,
        /** Calling out or joining. */
        Calling,
        /** A call is coming in and not yet answered. */
        Incoming,
        /** In the meeting. */
        Running,
        /** Over; the session can only be destroyed. */
        Ended
    }

    /** Hears of the meeting's state changes. */
    interface ConfStateListener {
        void onStateChange(ConfState oldState, ConfState newState);
    }

    /** Hears of participants joining, leaving and changing. */
    interface MemberListener {
        void onMemberAdd(ConfMember member);

        void onMemberRemove(ConfMember member);

        void onMemberStateChange(ConfMember.StateChange change);
    }

    /** Hears of meeting-wide media changes (mute all, audio type). */
    interface MediaStateListener {
        void onConfMediaFlagChange(int mediaFlag, int confId);

        void onAudioTypeChange(AudioType audioType, ConfMember.StateCause cause);
    }

    /** Hears of the session's statistic events and of losing the meeting server. */
    interface SessionEventListener {
        void onEvent(Event event);

        void onServerDisconnected();
    }

    /** Subscription to the meeting's mixed (MCU) audio. */
    interface SubscribeService {
        void setMcuAudioEnabled(boolean enabled);

        void subscribeGlobal();

        void unsubscribeGlobal();
    }

    /** The local audio devices of the media connection. */
    interface AudioDeviceControl {
        /** Silences the sound played on this client. */
        void muteRender(boolean muted);

        /** Silences one remote audio source, by its stream's SSRC. */
        void setRemoteAudioSourceMuted(int ssrc, boolean muted);
    }

    /** Encoding the local audio into a file while the meeting runs. */
    interface AudioProcessControl {
        /** Creates an encoder writing to the file; the callback gets the observer's id. */
        void createAudioDataObserverWithEncoder(String filePath, boolean enabled, int audioSource, int flags,
                                                owt.base.ActionCallback<Long> callback);

        void startExportEncodedData(long observerId, int maxBytes, boolean append, owt.base.ActionCallback<Void> callback);

        void pauseExportEncodedData(long observerId, int maxBytes, boolean flush, owt.base.ActionCallback<Void> callback);

        void resumeExportEncodedData(long observerId, boolean flush, owt.base.ActionCallback<Void> callback);

        void stopExportEncodedData(long observerId, boolean flush);

        void releaseAudioDataObserverWithEncoder(long observerId, int audioSource, boolean flush);
    }

    /** The capturers feeding this client's video, by name ("camera", "screen"). */
    interface CaptureService {
        /** The capturer of the name, or null. */
        Object getCapturer(String name);
    }

    /** The meeting's paid business functions and their state. */
    interface ConfBusinessService {
        /** The function's details, or null when the meeting has no such function. */
        com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziFunctionDetailModel getFunctionDetailModel(String key);
    }

    /** The meeting's own facts as the server gave them; empty values before it has. */
    class ConfInfo {
        private final String confId;
        private final long orgId;
        private final long corpId;
        private final String mode;
        private final int audioMode;
        private final boolean muteAll;

        public ConfInfo(String confId, long orgId, long corpId, String mode, int audioMode, boolean muteAll) {
            this.confId = confId;
            this.orgId = orgId;
            this.corpId = corpId;
            this.mode = mode;
            this.audioMode = audioMode;
            this.muteAll = muteAll;
        }

        public String getConfId() {
            return confId;
        }

        /** The org the meeting belongs to; 0 for a personal meeting. */
        public long getOrgId() {
            return orgId;
        }

        public long getCorpId() {
            return corpId;
        }

        /** "1" for an ordinary meeting, "2" for a media cast. */
        public String getMode() {
            return mode;
        }

        /** Ordinary two-way audio. */
        public boolean isNormalAudioMode() {
            return audioMode == 0;
        }

        /** Audio of a played-back media rather than of the participants. */
        public boolean isMediaPlaybackMode() {
            return audioMode == 1;
        }

        /** Whether the host muted everyone. */
        public boolean isMuteAll() {
            return muteAll;
        }

        /** The meeting's slogan banner; none unless the server sent one. */
        public com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingSloganModel meetingSloganModel() {
            return null;
        }
    }
}
