package unnamed;

import android.os.SystemClock;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

/**
 * A filter the camera frames of a meeting pass through before they are sent: it works on the
 * frame's texture in place. A filter works from its creation until it is released; the time each
 * frame took is kept.
 */
public abstract class BaseVideoFilter {
    private volatile boolean working = true;
    private long frameStart;
    public volatile long lastFrameCostMs;

    public abstract void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo texture);

    /** The kind of filter, as logged. */
    public abstract String getTypeName();

    public boolean isWorking() {
        return working;
    }

    /** Marks the start of a frame's processing. */
    public void beforeProcess() {
        frameStart = SystemClock.uptimeMillis();
    }

    /** Marks the end of a frame's processing. */
    public void afterProcess() {
        lastFrameCostMs = SystemClock.uptimeMillis() - frameStart;
    }

    /** Stops the filter; frames then pass through unchanged. */
    public void release() {
        working = false;
    }
}
