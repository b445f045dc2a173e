/*
 * Stand-in for the media SDK's video frame (outside code, not served by any registry): the
 * frame's size and rotation, its pixels when it carries any (an I420 buffer), and what kind of
 * texture holds a texture frame's pixels.
 */
package org.webrtc.mozi;

import java.nio.ByteBuffer;

public class VideoFrame {
    public final int width;
    public final int height;
    public final int rotation;
    private final Buffer buffer;
    private final long timestampNs;

    public VideoFrame(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.buffer = null;
        this.timestampNs = 0L;
    }

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.width = buffer.getWidth();
        this.height = buffer.getHeight();
        this.rotation = rotation;
        this.buffer = buffer;
        this.timestampNs = timestampNs;
    }

    /** The frame's pixels; null for a frame that carries none. */
    public Buffer getBuffer() {
        return buffer;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    /** A frame's pixels. */
    public interface Buffer {
        int getWidth();

        int getHeight();

        I420Buffer toI420();

        /** Gives back the caller's reference to the pixels; pixels held in Java memory need no freeing. */
        default void release() {
        }
    }

    /** Pixels as three planes: Y at full size, U and V at half width and height. */
    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    /** The pixels of a frame held in a GL texture. */
    public interface TextureBuffer {
        /** The kinds of GL textures. */
        enum Type {
            OES,
            RGB
        }
    }
}
