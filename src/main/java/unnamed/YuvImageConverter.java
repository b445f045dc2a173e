/*
 * Converts a frame's buffer to I420, then copies its Y plane and its half-size V and U planes into
 * one NV21 array wrapped as a YuvImage. copyPlane reads each source row by stride and writes it to
 * the destination at a fixed step. A missing buffer, or a null I420 conversion, gives null.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import org.webrtc.mozi.VideoFrame;

import java.nio.ByteBuffer;

/**
 * Turns a video frame's I420 pixels into an NV21 {@link YuvImage}, which Android can compress to
 * JPEG. A frame without pixels gives null.
 */
public final class YuvImageConverter {

    private YuvImageConverter() {
    }

    public static YuvImage toYuvImage(VideoFrame frame) {
        if (frame == null || frame.getBuffer() == null) {
            return null;
        }
        VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
        if (i420 == null) {
            return null;
        }
        int width = i420.getWidth();
        int height = i420.getHeight();
        // Y takes width*height bytes and the interleaved chroma takes half that again, so a
        // 640x480 frame needs 307200 + 153600 = 460800 bytes, with chroma starting at offset
        // 307200.
        byte[] nv21 = new byte[width * height * 3 / 2];
        copyPlane(i420.getDataY(), i420.getStrideY(), width, height, nv21, 0, width, 1);
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        // NV21 interleaves V then U after the Y plane.
        copyPlane(i420.getDataV(), i420.getStrideV(), chromaWidth, chromaHeight, nv21, width * height, width, 2);
        copyPlane(i420.getDataU(), i420.getStrideU(), chromaWidth, chromaHeight, nv21, width * height + 1, width, 2);
        // The buffer from toI420 is released once its bytes are copied; the YuvImage holds only
        // the new array.
        i420.release();
        return new YuvImage(nv21, ImageFormat.NV21, width, height, null);
    }

    private static void copyPlane(ByteBuffer src, int srcStride, int width, int height,
                                  byte[] dst, int dstOffset, int dstStride, int pixelStride) {
        ByteBuffer plane = src.duplicate();
        for (int row = 0; row < height; row++) {
            int rowStart = row * srcStride;
            int out = dstOffset + row * dstStride;
            for (int col = 0; col < width; col++) {
                int index = out + col * pixelStride;
                // Writes that would land past the NV21 array, or reads past the plane's limit, are
                // skipped, and those bytes stay zero.
                if (index < dst.length && rowStart + col < plane.limit()) {
                    dst[index] = plane.get(rowStart + col);
                }
            }
        }
    }
}
