package com.alibaba.android.mozisdk.mozi.client.audiocontrol;

import java.nio.ByteBuffer;

/** A channel that feeds external PCM audio into a session, in place of its microphone. */
public interface AudioInputChannel {
    void deliverAudioData(ByteBuffer data);

    void release();
}
