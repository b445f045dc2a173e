package com.alibaba.dingtalk.dock;

import com.alibaba.dingtalk.dock.videopipe.base.face.FaceCondition;
import com.alibaba.dingtalk.dock.videopipe.base.listener.UserResultListener;

/**
 * The video pipeline that finds and recognises faces in the camera frames: it matches faces
 * against the registered face features and tells its listeners which users it sees.
 */
public interface IPipelineManager {

    /** Stores a face feature under a name; a null feature removes that name. */
    void registerFeature(String name, float[] feature);

    void setFaceCondition(FaceCondition condition);

    void addUserResultListener(UserResultListener listener);

    /** Forgets the faces that matched no feature, so they are compared again. */
    void resetUnknownFaces();

    /** The track id of the user the pipeline looks at who is not the owner, or null. */
    String getNonOwnerFocusTrackId();

    void start();

    /** Looks at one analysis frame of the camera. */
    void processFrame(android.graphics.Bitmap frame);

    /** Looks at one camera frame given as Y, U and V planes. */
    void processRawYuv(java.nio.ByteBuffer srcY, java.nio.ByteBuffer srcU, java.nio.ByteBuffer srcV,
                       int strideY, int strideU, int strideV, int width, int height, int rotation,
                       boolean flipMirror);

    void stop();

    /** Drops tracking state kept between frames. */
    void resetRuntimeState(String reason);
}
