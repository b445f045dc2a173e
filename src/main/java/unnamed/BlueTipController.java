package unnamed;

import android.graphics.Rect;

/**
 * Keeps the toolbar's tips in step with its list: where the sticky "more" entry is (anchorRect,
 * null while it is hidden), and a refresh of the list held back while a tip is being placed
 * (pendingAction, run once placing ends).
 */
public class BlueTipController {
    public Rect anchorRect;
    public Runnable pendingAction;
    private boolean placing;

    /** Whether a tip is being placed now, so a refresh of the list must wait. */
    public boolean isReady() {
        return placing;
    }

    public void setPlacing(boolean placing) {
        this.placing = placing;
        if (!placing && pendingAction != null) {
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }
}
