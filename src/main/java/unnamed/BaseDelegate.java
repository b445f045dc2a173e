package unnamed;

import android.app.Activity;

/**
 * A part of a screen's work kept apart from the screen (a page's image menu, ...): it holds the
 * screen it works for and is told when the screen ends.
 */
public class BaseDelegate {
    /** The screen the delegate works for. */
    public Activity host;

    public BaseDelegate(Activity host) {
        this.host = host;
    }

    /** The screen ends: the delegate lets go of what it holds. */
    public void onDestroy() {
    }
}
