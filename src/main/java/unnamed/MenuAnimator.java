/*
 * Fades a view in or out over 150 ms rather than switching its visibility at once, cancelling the
 * view's running fade first.
 */
package unnamed;

import android.view.View;

/** Shows and hides the preview page's bottom menu with a short fade. */
public final class MenuAnimator {
    private static final long DURATION = 150L;

    private MenuAnimator() {
    }

    public static void setVisibility(final View view, final int visibility) {
        if (view == null) {
            return;
        }
        // Cancelling drops a pending hide's end action, so a show that follows a hide is not
        // undone when the hide would have finished.
        view.animate().cancel();
        // Already at the target, a visible view is faded back to full opacity, since an
        // interrupted hide may have left it part transparent.
        if (view.getVisibility() == visibility) {
            if (visibility == View.VISIBLE) {
                view.animate().alpha(1f).setDuration(DURATION).start();
            }
            return;
        }
        if (visibility == View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(DURATION).start();
        } else {
            view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                    view.setAlpha(1f);
                }
            }).start();
        }
    }
}
