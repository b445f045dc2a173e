/*
 * Feeds the meeting with frames from the shared dock camera. startCapture registers this object
 * for preview frames and opens the camera, and stopCapture undoes both; the capturing flag makes
 * repeat calls do nothing. Each onPreviewFrame is dropped when capture has stopped or when it
 * comes sooner than the frame rate allows. Outside high-quality mode every second remaining frame
 * is dropped as well. The rest are converted from NV21 to I420 and handed to every sink of the
 * dispatcher.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.dingtalk.dock.camera.CameraManagerV2;
import com.alibaba.doraemon.Doraemon;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meeting's camera capturer: while capturing it takes the dock camera's preview, at the rate
 * of the resolution asked for, and hands each frame (I420 pixels) to the sinks of its frame
 * dispatcher. High-quality mode keeps every frame the rate allows; otherwise frames are halved.
 */
public class ConfCameraCapturer implements CameraManagerV2.PreviewFrameListener {
    private static final String TAG = "ConfCameraCapturer";

    /** The sinks that receive the capturer's frames. */
    public static class FrameDispatcher {
        /**
         * Copy-on-write, so dispatch can iterate while sinks are added or removed from another
         * thread.
         */
        private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

        /** Adds the sink; the flags (local preview, encoder feed) are kept by the meeting engine. */
        public void addSink(boolean localPreview, VideoSink sink, boolean feedEncoder) {
            // Null and already-added sinks are ignored, so each sink gets a frame once; the two
            // flags are not read here.
            if (sink != null && !sinks.contains(sink)) {
                sinks.add(sink);
            }
        }

        public void removeSink(VideoSink sink) {
            sinks.remove(sink);
        }

        void dispatch(VideoFrame frame) {
            for (VideoSink sink : sinks) {
                sink.onFrame(frame);
            }
        }
    }

    private final FrameDispatcher dispatcher = new FrameDispatcher();
    /**
     * Starts at 320x240 and 15 fps; setResolution ignores null, so onPreviewFrame can always read
     * it.
     */
    private volatile VideoResolution resolution = new VideoResolution(320, 240, 15);
    private volatile boolean highQuality;
    private volatile boolean capturing;
    /**
     * The time of the last frame that passed the rate check, and the toggle that halves the frames
     * outside high-quality mode.
     */
    private long lastFrameNs;
    private boolean skipNext;

    public void setHighQualityMode(boolean enabled) {
        highQuality = enabled;
    }

    public void setResolution(VideoResolution resolution) {
        if (resolution != null) {
            this.resolution = resolution;
        }
    }

    public void startCapture() {
        if (capturing) {
            return;
        }
        capturing = true;
        CameraManagerV2 camera = CameraManagerV2.getInstance();
        // The listener is registered before the camera is opened. stopCapture clears the flag
        // before unregistering, so frames that arrive around either call are still checked against
        // capturing.
        camera.addPreviewFrameListener(this);
        camera.openCamera(Doraemon.getContext(), TAG);
    }

    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        CameraManagerV2 camera = CameraManagerV2.getInstance();
        camera.removePreviewFrameListener(this);
        camera.closeCamera(TAG);
    }

    public FrameDispatcher getFrameDispatcher() {
        return dispatcher;
    }

    /** The back camera's picture is not mirrored. */
    public boolean isMirrored() {
        return false;
    }

    @Override
    public void onPreviewFrame(byte[] nv21, int width, int height, int rotation, long timestampNs) {
        if (!capturing) {
            return;
        }
        // The minimum gap is one second divided by the rate: at 15 fps that is 1,000,000,000 / 15
        // = 66,666,666 ns, so a frame 50 ms after the last one is dropped. A rate of zero or less
        // counts as 15.
        int fps = resolution.fps > 0 ? resolution.fps : 15;
        if (timestampNs - lastFrameNs < 1_000_000_000L / fps) {
            return;
        }
        lastFrameNs = timestampNs;
        if (!highQuality) {
            // skipNext starts false, so the first frame past the rate check flips it to true and
            // is dropped, and the next flips it back and is sent; 15 fps becomes about 7.5.
            skipNext = !skipNext;
            if (skipNext) {
                return;
            }
        }
        // A new buffer is made for each frame; its Y plane shares the preview array, while U and V
        // are copies.
        dispatcher.dispatch(new VideoFrame(new Nv21I420Buffer(nv21, width, height), rotation, timestampNs));
    }

    /** I420 planes split out of an NV21 preview frame. */
    private static final class Nv21I420Buffer implements VideoFrame.I420Buffer {
        private final int width;
        private final int height;
        private final ByteBuffer y;
        private final ByteBuffer u;
        private final ByteBuffer v;

        Nv21I420Buffer(byte[] nv21, int width, int height) {
            this.width = width;
            this.height = height;
            // NV21 is a full Y plane of width*height bytes followed by interleaved V,U pairs at
            // quarter size. For 640x480, base is 307200 and chroma is 76800, so V comes from the
            // even offsets after base and U from the odd ones. The length check stops at the end
            // of the array, and chroma bytes it doesn't reach stay zero.
            int base = width * height;
            int chroma = (width / 2) * (height / 2);
            byte[] uBytes = new byte[chroma];
            byte[] vBytes = new byte[chroma];
            for (int i = 0; i < chroma && base + 2 * i + 1 < nv21.length; i++) {
                vBytes[i] = nv21[base + 2 * i];
                uBytes[i] = nv21[base + 2 * i + 1];
            }
            this.y = ByteBuffer.wrap(nv21, 0, Math.min(base, nv21.length)).slice();
            this.u = ByteBuffer.wrap(uBytes);
            this.v = ByteBuffer.wrap(vBytes);
        }

        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public VideoFrame.I420Buffer toI420() { return this; }
        @Override public ByteBuffer getDataY() { return y; }
        @Override public ByteBuffer getDataU() { return u; }
        @Override public ByteBuffer getDataV() { return v; }
        @Override public int getStrideY() { return width; }
        @Override public int getStrideU() { return width / 2; }
        @Override public int getStrideV() { return width / 2; }
    }
}
