/*
 * Stand-in for the media SDK's EGL wrapper (outside code, not served by any registry): an EGL
 * context and surface that video processing draws with. The SDK's media engine is not in this
 * build, so nothing creates one here.
 */
package org.webrtc.mozi;

public abstract class EglBase {

    /** The EGL context, shared with the renderers. */
    public interface Context {
    }

    /** Makes this EGL context current on the calling thread. */
    public abstract void makeCurrent();
}
