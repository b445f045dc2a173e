package com.alibaba.android.teleconf.mozi.biz.diconnectaudio;

import android.content.Context;

/** The meeting service of "disconnect audio": whether this client left the meeting's audio, and joining it again. */
public interface DisconnectAudioService {

    /** True while this client's audio is disconnected from the meeting. */
    boolean isDisconnect();

    /** Connects this client's audio to the meeting again. */
    void recoverAudio(Context context);
}
