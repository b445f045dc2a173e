/*
 * Stand-in for the media SDK's video sink (outside code, not served by any registry): what
 * receives the frames of a capturer or a track.
 */
package org.webrtc.mozi;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
