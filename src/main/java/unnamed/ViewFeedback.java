package unnamed;

import android.view.View;

/**
 * The feedback of a tap on a bubble: the view dims briefly and comes back.
 */
public final class ViewFeedback {
    private static final long HALF_DURATION_MS = 80L;

    private ViewFeedback() {
    }

    public static void show(final View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0.6f).setDuration(HALF_DURATION_MS)
                .withEndAction(() -> view.animate().alpha(1f).setDuration(HALF_DURATION_MS).start())
                .start();
    }
}
