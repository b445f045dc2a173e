/*
 * Stand-in for the RTC engine's encoded video frame (outside code, not served by any registry):
 * the frame's encoded bytes.
 */
package org.webrtc.mozi;

import java.nio.ByteBuffer;

public class EncodedImage {
    public final ByteBuffer buffer;

    public EncodedImage(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
