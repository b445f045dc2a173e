package unnamed;

/**
 * Keeps track of a keyboard show or hide animation that the input panel drives itself, so the
 * panel knows whether a hide is under way and can lay itself out once the animation ends.
 */
public class ImeAnimationController {

    private static final int IDLE = 0;
    private static final int SHOWING = 1;
    private static final int HIDING = 2;

    private int state = IDLE;

    public void startShowAnimation() {
        state = SHOWING;
    }

    public void startHideAnimation() {
        state = HIDING;
    }

    public boolean isHideAnimating() {
        return state == HIDING;
    }

    public boolean isAnimating() {
        return state != IDLE;
    }

    /** The animation ended with the keyboard shown or hidden; the panel's follow-up runs then. */
    public void finishAnimation(boolean shown, Runnable onFinished) {
        state = IDLE;
        if (onFinished != null) {
            onFinished.run();
        }
    }
}
