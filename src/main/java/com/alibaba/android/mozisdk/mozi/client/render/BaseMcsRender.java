package com.alibaba.android.mozisdk.mozi.client.render;

import android.content.Context;
import android.os.Handler;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.VideoSink;

import owt.conference.egl.EglPool;

/**
 * Base of the renders of a media client: the views that show the streams are the sinks of the
 * client's stream loader.
 */
public abstract class BaseMcsRender implements RtcRender {
    protected final StreamLoader streamLoader;
    /** The local video's mirroring; nothing in this build sets it, so it stays 0 (not set). */
    protected int mirrorState;

    /**
     * @param streamChangeListener unused: no stream change is reported in this build
     * @param callbackHandler unused, as the listener
     */
    public BaseMcsRender(Context context, McsClientInterface mcsClient, EglBase.Context eglContext, EglPool eglPool,
                         StreamLoader streamLoader, StreamChangeListener streamChangeListener, Handler callbackHandler) {
        this.streamLoader = streamLoader;
    }

    /** Takes the view made last; nothing in this build reports a stream change, so it is not kept. */
    public void setStreamChangeListener(StreamChangeListener listener) {
    }

    /** Adds the sink to the stream's at the stream loader. */
    public void addStreamSink(String streamId, VideoSink sink) {
        if (streamLoader != null) {
            streamLoader.addSink(streamId, sink);
        }
    }

    public void removeStreamSink(String streamId, VideoSink sink) {
        if (streamLoader != null) {
            streamLoader.removeSink(streamId, sink);
        }
    }

    /** Hears that a stream's source changed (the member published it anew, say). */
    public interface StreamChangeListener {
        void onStreamChanged(String streamId);
    }
}
