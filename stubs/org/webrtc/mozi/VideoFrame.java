/*
 * Stand-in for the media SDK's video frame (outside code, not served by any registry): the
 * frame's size and rotation, and what kind of texture holds a texture frame's pixels.
 */
package org.webrtc.mozi;

public class VideoFrame {
    public final int width;
    public final int height;
    public final int rotation;

    public VideoFrame(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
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
