package com.alibaba.android.mozisdk.mozi.client.audiocontrol;

import java.nio.ByteBuffer;

/** A channel that hands out the session's audio (captured or played) as PCM frames. */
public interface AudioOutputChannel {

    /** Receives the frames of the channel. */
    interface AudioOutputCallback {
        void onAudioData(ByteBuffer data, int format);
    }

    /** Starts handing the frames to the callback, on the media thread. */
    void readAsync(AudioOutputCallback callback);

    void release();
}
