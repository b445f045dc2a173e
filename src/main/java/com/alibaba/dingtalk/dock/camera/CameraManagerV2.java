package com.alibaba.dingtalk.dock.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SeLogger;

/**
 * The dock's own camera (the phone's back camera), shared by several users: each opens it under a
 * tag and it closes when the last tag closed it. While open it previews into an off-screen
 * texture and hands the preview frames to the streams that asked for them, at the size and rate
 * each asked for: analysis bitmaps, raw YUV planes, or NV21 frames. It also takes still photos.
 */
public final class CameraManagerV2 {
    private static final String TAG = "CameraManagerV2";
    private static final CameraManagerV2 INSTANCE = new CameraManagerV2();

    /** Receives scaled-down bitmaps of the preview. */
    public interface AnalysisStreamCallback {
        void onAnalysisFrame(Bitmap frame, int width, int height, long timestamp);

        void onError(String reason);
    }

    /** Receives the preview as Y, U and V planes. */
    public interface RawYuvStreamCallback {
        void onRawYuvFrame(ByteBuffer srcY, ByteBuffer srcU, ByteBuffer srcV, int strideY, int strideU, int strideV,
                           int width, int height, int rotation, boolean flipMirror, long timestamp);
    }

    /** Receives the preview as NV21 bytes. */
    public interface PreviewFrameListener {
        void onPreviewFrame(byte[] nv21, int width, int height, int rotation, long timestampNs);
    }

    /** Receives a still photo as JPEG. */
    public interface PhotoStreamCallback {
        void onPhotoTaken(byte[] jpegData, int width, int height);

        void onError(String reason);
    }

    private static final class AnalysisStream {
        final AnalysisStreamCallback callback;
        final int width;
        final int height;
        final long intervalMs;
        long lastFrameAt;

        AnalysisStream(AnalysisStreamCallback callback, int width, int height, int fps) {
            this.callback = callback;
            this.width = width;
            this.height = height;
            this.intervalMs = fps > 0 ? 1000L / fps : 0L;
        }
    }

    private final Set<String> openTags = new HashSet<>();
    private final List<AnalysisStream> analysisStreams = new CopyOnWriteArrayList<>();
    private final List<PreviewFrameListener> previewListeners = new CopyOnWriteArrayList<>();
    private Camera camera;
    private SurfaceTexture texture;
    private int rotation;
    private int previewWidth;
    private int previewHeight;

    private CameraManagerV2() {
    }

    public static CameraManagerV2 getInstance() {
        return INSTANCE;
    }

    /** Opens the camera for the tag; the first open starts the preview. */
    public synchronized void openCamera(Context context, String tag) {
        openTags.add(tag);
        if (camera != null) {
            return;
        }
        try {
            int id = backCameraId();
            camera = Camera.open(id);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            rotation = info.orientation;
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            texture = new SurfaceTexture(10);
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(this::dispatchPreview);
            camera.startPreview();
            SeLogger.info(TAG, "[openCamera] tag=" + tag + " preview=" + previewWidth + "x" + previewHeight);
        } catch (Exception | LinkageError e) {
            SeLogger.info(TAG, "[openCamera] failed: " + e.getMessage());
            releaseCamera();
            for (AnalysisStream stream : analysisStreams) {
                stream.callback.onError("open_failed");
            }
        }
    }

    /** Closes the camera for the tag; the last close stops it. */
    public synchronized void closeCamera(String tag) {
        openTags.remove(tag);
        if (openTags.isEmpty()) {
            releaseCamera();
        }
    }

    /**
     * Hands preview frames to the callback, scaled to the size given, at most fps a second. A
     * callback that is also a {@link RawYuvStreamCallback} gets the raw planes as well.
     */
    public void startAnalysisStream(int width, int height, int fps, AnalysisStreamCallback callback) {
        removeStreamCallback(callback);
        analysisStreams.add(new AnalysisStream(callback, width, height, fps));
    }

    public void addPreviewFrameListener(PreviewFrameListener listener) {
        if (listener != null && !previewListeners.contains(listener)) {
            previewListeners.add(listener);
        }
    }

    public void removePreviewFrameListener(PreviewFrameListener listener) {
        previewListeners.remove(listener);
    }

    /** Stops every stream of the callback. */
    public void removeStreamCallback(Object callback) {
        for (AnalysisStream stream : analysisStreams) {
            if (stream.callback == callback) {
                analysisStreams.remove(stream);
            }
        }
    }

    public synchronized boolean isCameraReady() {
        return camera != null;
    }

    /** How far the camera's picture is turned from the screen's natural orientation, in degrees. */
    public synchronized int getRotation() {
        return rotation;
    }

    /** Takes a still photo; the preview goes on afterwards. */
    public synchronized void takePhoto(PhotoStreamCallback callback) {
        if (camera == null) {
            callback.onError("camera_not_ready");
            return;
        }
        try {
            Camera.Size size = camera.getParameters().getPictureSize();
            camera.takePicture(null, null, (data, cam) -> {
                try {
                    cam.startPreview();
                } catch (RuntimeException ignored) {
                    // the camera was closed in between
                }
                if (data == null) {
                    callback.onError("no_picture");
                } else {
                    callback.onPhotoTaken(data, size.width, size.height);
                }
            });
        } catch (RuntimeException e) {
            callback.onError(e.getMessage());
        }
    }

    private void dispatchPreview(byte[] nv21, Camera cam) {
        if (nv21 == null) {
            return;
        }
        int width = previewWidth;
        int height = previewHeight;
        long now = SystemClock.elapsedRealtime();
        for (PreviewFrameListener listener : previewListeners) {
            listener.onPreviewFrame(nv21, width, height, rotation, now * 1_000_000L);
        }
        for (AnalysisStream stream : analysisStreams) {
            if (now - stream.lastFrameAt < stream.intervalMs) {
                continue;
            }
            stream.lastFrameAt = now;
            if (stream.callback instanceof RawYuvStreamCallback) {
                deliverRaw((RawYuvStreamCallback) stream.callback, nv21, width, height, now);
            }
            Bitmap bitmap = toBitmap(nv21, width, height, stream.width, stream.height);
            if (bitmap != null) {
                stream.callback.onAnalysisFrame(bitmap, bitmap.getWidth(), bitmap.getHeight(), now);
            }
        }
    }

    private void deliverRaw(RawYuvStreamCallback callback, byte[] nv21, int width, int height, long now) {
        int chromaWidth = width / 2;
        int chromaHeight = height / 2;
        byte[] u = new byte[chromaWidth * chromaHeight];
        byte[] v = new byte[chromaWidth * chromaHeight];
        int base = width * height;
        for (int i = 0; i < u.length; i++) {
            v[i] = nv21[base + 2 * i];
            u[i] = nv21[base + 2 * i + 1];
        }
        callback.onRawYuvFrame(ByteBuffer.wrap(nv21, 0, base).slice(), ByteBuffer.wrap(u), ByteBuffer.wrap(v),
                width, chromaWidth, chromaWidth, width, height, rotation, false, now);
    }

    private static Bitmap toBitmap(byte[] nv21, int width, int height, int targetWidth, int targetHeight) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 80, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        Bitmap full = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (full == null || targetWidth <= 0 || targetHeight <= 0) {
            return full;
        }
        return Bitmap.createScaledBitmap(full, targetWidth, targetHeight, true);
    }

    private synchronized void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // already stopped
            }
            camera.release();
            camera = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }
}
