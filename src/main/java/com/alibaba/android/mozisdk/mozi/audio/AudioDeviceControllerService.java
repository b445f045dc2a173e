package com.alibaba.android.mozisdk.mozi.audio;

import java.util.List;

/** The session's control of the local audio device while phone calls and interruptions come. */
public interface AudioDeviceControllerService {
    void setAudioEnabled(boolean enable);

    /** This client joined by having the meeting call its phone. */
    void setSelfCallMe(boolean callMe);

    /** The status changes gathered while one phone-state change is applied; null ends the batch. */
    void setChangeStatusBatchContext(List<Integer> changeTypes);

    /** The phone's call state (TelephonyManager.CALL_STATE_*). */
    void setPstnState(int state);

    void setAudioInterrupted(boolean interrupted);

    /** This client's meeting audio is disconnected (it listens elsewhere). */
    void setDisconnectAudio(boolean disconnect);

    /** Whether the meeting's sound must not play now (interrupted, phone call, inactive). */
    boolean needMuteRender();
}
