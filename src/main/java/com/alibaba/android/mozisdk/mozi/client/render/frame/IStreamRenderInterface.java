package com.alibaba.android.mozisdk.mozi.client.render.frame;

import org.webrtc.mozi.VideoSink;

/** What a frame view asks of its render: the frames of its stream, and the mirroring state. */
public interface IStreamRenderInterface {
    void addStreamSink(String streamId, VideoSink sink);

    void removeStreamSink(String streamId, VideoSink sink);

    boolean isUndefMirrorState();
}
