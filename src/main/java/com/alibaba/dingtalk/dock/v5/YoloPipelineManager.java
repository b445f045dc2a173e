/*
 * Frames arriving through processFrame, processRawYuv or the FrameInput lambda only raise
 * framesSeen, and only while running is true. start sets that flag; stop clears it and empties the
 * per-run state through resetRuntimeState. Features are kept by name, where a null vector removes
 * the name. The condition, the listeners and the features outlive stop, so a later start resumes
 * with them.
 */
package com.alibaba.dingtalk.dock.v5;

import android.content.Context;

import com.alibaba.dingtalk.dock.IPipelineManager;
import com.alibaba.dingtalk.dock.videopipe.base.face.FaceCondition;
import com.alibaba.dingtalk.dock.videopipe.base.listener.UserResultListener;
import com.alibaba.dingtalk.dock.videopipe.base.model.FaceResult;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SeLogger;

/**
 * The face pipeline of the dock. No detection model ships with this build, so no frame produces a
 * face: the registered features, face condition and listeners are kept, and the face results stay
 * empty.
 */
public class YoloPipelineManager implements IPipelineManager {
    private static final String TAG = "YoloPipelineManager";

    private final Context context;
    private final Map<String, float[]> features = new ConcurrentHashMap<>();
    private final List<UserResultListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, FaceResult> faceResults = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Set<String> unknownTrackIds = Collections.synchronizedSet(new HashSet<>());
    private volatile FaceCondition faceCondition;
    private volatile String nonOwnerFocusTrackId;
    private volatile boolean running;
    /** Frames looked at since the pipeline was made (none yields a face without a model). */
    private volatile long framesSeen;

    public YoloPipelineManager(Context context) throws IOException {
        // A null context fails construction at once instead of failing on a later frame.
        if (context == null) {
            throw new IOException("no context to load the pipeline from");
        }
        // Keeps the application context when there is one, so the pipeline does not hold on to the
        // caller's own context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void registerFeature(String name, float[] feature) {
        // A null name is ignored; a null feature removes that name instead of storing null, which
        // ConcurrentHashMap would reject.
        if (name == null) {
            return;
        }
        if (feature == null) {
            features.remove(name);
        } else {
            features.put(name, feature);
        }
        SeLogger.i(TAG, "[registerFeature] " + name + " present=" + (feature != null));
    }

    @Override
    public void setFaceCondition(FaceCondition condition) {
        this.faceCondition = condition;
    }

    @Override
    public void addUserResultListener(UserResultListener listener) {
        // The contains check keeps each listener registered once, however often it is added.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void resetUnknownFaces() {
        unknownTrackIds.clear();
    }

    @Override
    public String getNonOwnerFocusTrackId() {
        return nonOwnerFocusTrackId;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void processFrame(android.graphics.Bitmap frame) {
        if (running && frame != null) {
            // Frames before start, after stop, or null are not counted.
            framesSeen++;
        }
    }

    @Override
    public void processRawYuv(java.nio.ByteBuffer srcY, java.nio.ByteBuffer srcU, java.nio.ByteBuffer srcV,
                              int strideY, int strideU, int strideV, int width, int height, int rotation,
                              boolean flipMirror) {
        if (running && srcY != null) {
            framesSeen++;
        }
    }

    /** Where the meeting's split frames enter the pipeline. */
    public com.alibaba.dingtalk.dock.videopipe.VideoFrameProcessor.FrameInput getFrameInput() {
        // Drops the timestamp and forwards the bitmap, so the same running and null checks apply.
        return (frame, timestampNs) -> processFrame(frame);
    }

    @Override
    public void stop() {
        running = false;
        // Clears only per-run data; features, condition and listeners stay for the next start.
        resetRuntimeState("stop");
    }

    @Override
    public void resetRuntimeState(String reason) {
        SeLogger.i(TAG, "[resetRuntimeState] reason=" + reason);
        faceResults.clear();
        unknownTrackIds.clear();
        nonOwnerFocusTrackId = null;
    }

    /** The faces of the latest frame by track id. */
    public Map<String, FaceResult> getFaceResults() {
        synchronized (faceResults) {
            // Copying a synchronized map iterates it, so the copy runs under the map's own lock;
            // callers get an insertion-ordered snapshot that cannot change the pipeline's map.
            return new LinkedHashMap<>(faceResults);
        }
    }
}
