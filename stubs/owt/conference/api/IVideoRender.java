/*
 * Stand-in for the RTC engine's video render (outside code, not served by any registry): a view
 * that shows one video stream. The app's renders hand these out; no media engine runs here.
 */
package owt.conference.api;

import android.view.View;

public interface IVideoRender {
    /** The view the stream is drawn in. */
    View getView();

    /** Stops drawing and lets go of the stream. */
    void release();
}
