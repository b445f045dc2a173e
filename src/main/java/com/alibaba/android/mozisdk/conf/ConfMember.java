package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.framework.extension.ValueExtension;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A participant of a meeting as this client knows them: who they are, whether they attend, and
 * the state of their microphone and camera. Listeners hear of every state change.
 */
public class ConfMember {
    /** Role code of the host. */
    public static final int ROLE_HOST = 1;
    /** Role code of a co-host. */
    public static final int ROLE_CO_HOST = 2;

    private final String uid;
    private final Agent agent;
    private final List<StateChangeListener> listeners = new CopyOnWriteArrayList<>();

    private volatile AttendState attendState = AttendState.Init;
    private volatile AudioInputState audioInputState;
    private volatile boolean micOpen;
    private volatile boolean cameraOpen;
    private volatile boolean audioDisconnected;
    private volatile int role;
    private volatile int subCode;
    private volatile ValueExtension remoteExtension;

    public ConfMember(String uid, String participantId) {
        this.uid = uid;
        this.agent = new Agent(participantId);
    }

    /** The participant's user id as the meeting knows it. */
    public String getUid() {
        return uid;
    }

    /** The client (device) the participant joined from. */
    public Agent getAgent() {
        return agent;
    }

    public AttendState getAttendState() {
        return attendState;
    }

    public AudioInputState getAudioInputState() {
        return audioInputState;
    }

    public boolean isMicOpen() {
        return micOpen;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    /** Whether the participant's meeting audio is disconnected (it listens elsewhere). */
    public boolean isAudioDisconnected() {
        return audioDisconnected;
    }

    /** Whether the participant hosts the meeting (or co-hosts it, when that counts). */
    public boolean isHost(boolean includeCoHost) {
        return role == ROLE_HOST || (includeCoHost && role == ROLE_CO_HOST);
    }

    /** The participant's role code (host, co-host, translator, ...); 0 for an ordinary one. */
    public int getRole() {
        return role;
    }

    /** The detail of the attend state (why a participant is away, say); 0 when none. */
    public int getSubCode() {
        return subCode;
    }

    /** Extra fields the server attached to the participant; null when none. */
    public ValueExtension getRemoteExtension() {
        return remoteExtension;
    }

    public void addStateChangeListener(StateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateChangeListener(StateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Sets the attend state; listeners hear of a change. */
    public void setAttendState(AttendState state, StateCause cause) {
        if (state != null && state != attendState) {
            attendState = state;
            notifyChange(StateType.Attend, cause);
        }
    }

    /** Sets the microphone state; listeners hear of a change. */
    public void setMicOpen(boolean open, StateCause cause) {
        if (open != micOpen) {
            micOpen = open;
            notifyChange(StateType.Mic, cause);
        }
    }

    /** Sets the camera state; listeners hear of a change. */
    public void setCameraOpen(boolean open, StateCause cause) {
        if (open != cameraOpen) {
            cameraOpen = open;
            notifyChange(StateType.Camera, cause);
        }
    }

    /** Sets whether the participant's audio is disconnected; listeners hear of a change. */
    public void setAudioDisconnected(boolean disconnected, StateCause cause) {
        if (disconnected != audioDisconnected) {
            audioDisconnected = disconnected;
            notifyChange(StateType.DisconnectAudio, cause);
        }
    }

    private void notifyChange(StateType type, StateCause cause) {
        StateChange change = new StateChange(this, type, cause);
        for (StateChangeListener listener : listeners) {
            listener.onStateChange(change);
        }
    }

    /** Where a participant is in the meeting. */
    public enum AttendState {
        Init,
        Calling,
        Active,
        Left
    }

    /** Which state of a participant changed. */
    public enum StateType {
        Attend,
        AttendSubStatus,
        Mic,
        Camera,
        AudioInputState,
        DisconnectAudio,
        Publish
    }

    /** Why a state changed. */
    public enum StateCause {
        /** The participant did it. */
        Self,
        /** The host did it. */
        Host,
        /** A phone call took the audio. */
        PstnMode,
        /** The screen was turned off. */
        ScreenStatus,
        /** The server did it. */
        Server
    }

    /** The client a participant joined from. */
    public static class Agent {
        public final String participantId;
        /** The name the participant shows in the meeting; null until the server tells it. */
        public String userNick;

        public Agent(String participantId) {
            this.participantId = participantId;
        }
    }

    /** One change of a participant's state. */
    public static class StateChange {
        private final ConfMember member;
        private final StateType stateType;
        private final StateCause cause;

        public StateChange(ConfMember member, StateType stateType, StateCause cause) {
            this.member = member;
            this.stateType = stateType;
            this.cause = cause;
        }

        public ConfMember getMember() {
            return member;
        }

        public StateType getStateType() {
            return stateType;
        }

        public StateCause getCause() {
            return cause;
        }
    }

    /** Hears of state changes of the participant it is added to. */
    public interface StateChangeListener {
        void onStateChange(StateChange change);
    }
}
