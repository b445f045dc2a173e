/*
 * Stand-in for the media SDK's surface texture helper (outside code, not served by any registry):
 * the description of the GL texture a camera frame arrived in, which filters may replace.
 */
package org.webrtc.mozi;

public class SurfaceTextureHelper {

    /** A frame's texture: its GL id, size and kind. */
    public static class TextureInfo {
        public int id;
        public int width;
        public int height;
        public VideoFrame.TextureBuffer.Type type = VideoFrame.TextureBuffer.Type.OES;
    }
}
