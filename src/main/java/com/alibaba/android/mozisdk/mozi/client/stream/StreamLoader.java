package com.alibaba.android.mozisdk.mozi.client.stream;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the video of a media client's streams for its renders: the sinks of each stream (the
 * views that show it) get the frames the client decodes. Without a media connection no frame
 * comes, so the views keep their placeholder.
 */
public class StreamLoader {
    private final Map<String, List<VideoSink>> sinks = new ConcurrentHashMap<>();
    private volatile StreamChangeListener streamChangeListener;

    public void setStreamChangeListener(StreamChangeListener listener) {
        this.streamChangeListener = listener;
    }

    public void addSink(String streamId, VideoSink sink) {
        if (streamId == null || sink == null) {
            return;
        }
        List<VideoSink> list = sinks.get(streamId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            sinks.put(streamId, list);
        }
        if (!list.contains(sink)) {
            list.add(sink);
        }
    }

    public void removeSink(String streamId, VideoSink sink) {
        List<VideoSink> list = streamId != null ? sinks.get(streamId) : null;
        if (list != null) {
            list.remove(sink);
            if (list.isEmpty()) {
                sinks.remove(streamId);
            }
        }
    }

    /** The media client hands each decoded frame of a stream here. */
    public void onFrame(String streamId, VideoFrame frame) {
        List<VideoSink> list = streamId != null ? sinks.get(streamId) : null;
        if (list == null || frame == null) {
            return;
        }
        for (VideoSink sink : list) {
            sink.onFrame(frame);
        }
    }

    /** The media client tells that a stream's source changed; its views bind it anew. */
    public void onStreamChanged(String streamId) {
        StreamChangeListener listener = streamChangeListener;
        if (listener != null) {
            listener.onStreamChanged(streamId);
        }
    }

    public interface StreamChangeListener {
        void onStreamChanged(String streamId);
    }
}
