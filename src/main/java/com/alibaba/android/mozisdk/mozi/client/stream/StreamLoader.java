package com.alibaba.android.mozisdk.mozi.client.stream;

import org.webrtc.mozi.VideoSink;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the sinks of each stream of the meeting's video (the views that show it). No media client
 * runs in this build to decode frames for them, so the views keep their placeholder.
 */
public class StreamLoader {
    private final Map<String, List<VideoSink>> sinks = new ConcurrentHashMap<>();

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
}
