package com.alibaba.android.mozisdk.mozi.client.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.VideoSink;

import owt.conference.egl.EglPool;

/**
 * Base of the renders of a media client: the streams' frames come from the client's stream loader
 * to the views that show them, and the listener (the view made last) hears when a stream's source
 * changes.
 */
public abstract class BaseMcsRender implements RtcRender {
    protected final Context context;
    protected final McsClientInterface mcsClient;
    protected final EglBase.Context eglContext;
    protected final EglPool eglPool;
    protected final StreamLoader streamLoader;
    /** The local video's mirroring: 0 not set, 1 mirrored, 2 not mirrored. */
    protected int mirrorState;
    private final Handler callbackHandler;
    private volatile StreamChangeListener streamChangeListener;

    /**
     * @param streamChangeListener told when a stream's source changes; null until a view is made
     * @param callbackHandler where the listener is told; null for the main thread
     */
    public BaseMcsRender(Context context, McsClientInterface mcsClient, EglBase.Context eglContext, EglPool eglPool,
                         StreamLoader streamLoader, StreamChangeListener streamChangeListener, Handler callbackHandler) {
        this.context = context;
        this.mcsClient = mcsClient;
        this.eglContext = eglContext;
        this.eglPool = eglPool;
        this.streamLoader = streamLoader;
        this.streamChangeListener = streamChangeListener;
        this.callbackHandler = callbackHandler != null ? callbackHandler : new Handler(Looper.getMainLooper());
        if (streamLoader != null) {
            streamLoader.setStreamChangeListener(this::notifyStreamChanged);
        }
    }

    public void setStreamChangeListener(StreamChangeListener listener) {
        this.streamChangeListener = listener;
    }

    /** Starts handing the stream's frames to the sink. */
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

    private void notifyStreamChanged(final String streamId) {
        final StreamChangeListener listener = streamChangeListener;
        if (listener != null) {
            callbackHandler.post(() -> listener.onStreamChanged(streamId));
        }
    }

    /** Hears that a stream's source changed (the member published it anew, say). */
    public interface StreamChangeListener {
        void onStreamChanged(String streamId);
    }
}
