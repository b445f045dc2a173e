package unnamed;

import android.view.View;

/**
 * A click listener that takes one click per half second.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private final ClickThrottle throttle = new ClickThrottle();

    @Override
    public final void onClick(View v) {
        if (throttle.isThrottled()) {
            return;
        }
        throttle.markClicked();
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
