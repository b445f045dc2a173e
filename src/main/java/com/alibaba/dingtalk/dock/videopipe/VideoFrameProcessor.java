/*
 * Turns each incoming meeting frame into a small bitmap for the face pipeline, or drops it.
 * processFrame checks, in order, that the processor is live and splitting is on, that the frame is
 * at least one target-rate interval after the last accepted frame, and, with latency compensation,
 * that the frame is recent. An accepted frame then goes from YUV to JPEG to Bitmap to a scaled,
 * flipped and rotated copy for FrameInput.
 */
package com.alibaba.dingtalk.dock.videopipe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.webrtc.mozi.VideoFrame;

import java.io.ByteArrayOutputStream;

import unnamed.YuvImageConverter;

/**
 * Splits the meeting's video into analysis frames for the face pipeline: at most the target rate,
 * each frame turned upright, unmirrored and scaled so its longer side is the analysis size. With
 * latency compensation a frame that arrives late is dropped instead of queued.
 */
public class VideoFrameProcessor {

    /** Where the analysis frames go. */
    public interface FrameInput {
        void onFrame(Bitmap frame, long timestampNs);
    }

    /**
     * Defaults when the builder is left alone: 5 fps, splitting on, latency compensation off,
     * 160-pixel analysis size.
     */
    public static final class Config {
        final int targetFps;
        final boolean frameSplitEnabled;
        final boolean latencyCompensationEnabled;
        final int analysisSize;

        Config(Builder builder) {
            targetFps = builder.targetFps;
            frameSplitEnabled = builder.frameSplitEnabled;
            latencyCompensationEnabled = builder.latencyCompensationEnabled;
            analysisSize = builder.analysisSize;
        }

        public static final class Builder {
            private int targetFps = 5;
            private boolean frameSplitEnabled = true;
            private boolean latencyCompensationEnabled;
            private int analysisSize = 160;

            public Builder targetFps(int fps) {
                targetFps = fps;
                return this;
            }

            public Builder frameSplitEnabled(boolean enabled) {
                frameSplitEnabled = enabled;
                return this;
            }

            public Builder latencyCompensationEnabled(boolean enabled) {
                latencyCompensationEnabled = enabled;
                return this;
            }

            public Builder analysisSize(int size) {
                analysisSize = size;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    /**
     * Half a second; with latency compensation, older frames are dropped.
     */
    private static final long LATE_FRAME_NS = 500_000_000L;

    private final FrameInput input;
    private final Config config;
    /**
     * Long.MIN_VALUE means no frame has been accepted yet, so the first frame always passes the
     * rate check.
     */
    private long lastFrameNs = Long.MIN_VALUE;
    /**
     * Volatile so a release() made on another thread stops the next processFrame call.
     */
    private volatile boolean released;

    public VideoFrameProcessor(FrameInput input, Config config) {
        this.input = input;
        this.config = config;
    }

    public void processFrame(VideoFrame frame, boolean mirrored) {
        if (released || frame == null || !config.frameSplitEnabled) {
            return;
        }
        long now = System.nanoTime();
        // A zero timestamp means the frame carries none, so arrival time is used for the rate
        // check and the reported timestamp.
        long timestamp = frame.getTimestampNs() != 0L ? frame.getTimestampNs() : now;
        // At 5 fps the interval is 200,000,000 ns, so a frame 150 ms after the last accepted one
        // is skipped; a target of zero or less turns the rate check off.
        if (config.targetFps > 0 && lastFrameNs != Long.MIN_VALUE
                && timestamp - lastFrameNs < 1_000_000_000L / config.targetFps) {
            return;
        }
        // Only frames with their own timestamp are checked, against System.nanoTime(); a dropped
        // late frame leaves lastFrameNs unchanged.
        if (config.latencyCompensationEnabled && frame.getTimestampNs() != 0L
                && now - frame.getTimestampNs() > LATE_FRAME_NS) {
            return;
        }
        // Set before conversion, so a frame whose conversion fails still uses up its slot in the
        // rate.
        lastFrameNs = timestamp;
        Bitmap bitmap = toAnalysisBitmap(frame, mirrored);
        if (bitmap != null) {
            input.onFrame(bitmap, timestamp);
        }
    }

    public void release() {
        released = true;
    }

    private Bitmap toAnalysisBitmap(VideoFrame frame, boolean mirrored) {
        YuvImage image = YuvImageConverter.toYuvImage(frame);
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 80, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        Bitmap full = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (full == null) {
            return null;
        }
        // The longer side becomes analysisSize: a 640x480 frame at size 160 gives scale 0.25 and a
        // 160x120 result.
        float scale = (float) config.analysisSize / Math.max(full.getWidth(), full.getHeight());
        Matrix matrix = new Matrix();
        // A negative x scale undoes the mirroring; rotation follows scaling, and createBitmap
        // moves the transformed result back to the origin.
        matrix.postScale(mirrored ? -scale : scale, scale);
        matrix.postRotate(frame.rotation);
        return Bitmap.createBitmap(full, 0, 0, full.getWidth(), full.getHeight(), matrix, true);
    }
}
