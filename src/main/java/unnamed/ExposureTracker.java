package unnamed;

import android.view.View;

/**
 * Reports the exposure of one view: once per bound model, when its parent has enabled tracking and
 * the view is shown on screen.
 */
public class ExposureTracker {
    private View view;
    private ViewLogModel model;
    private boolean enabled;
    private boolean reported;

    public void attach(View view) {
        this.view = view;
    }

    /** A new model to report; its exposure has not been reported yet. */
    public void bindModel(ViewLogModel model) {
        this.model = model;
        this.reported = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            reportIfShown();
        }
    }

    private void reportIfShown() {
        if (reported || model == null || view == null || !view.isShown()) {
            return;
        }
        reported = true;
        SearchResultTracker.getInstance().exposure(model.getShowEventName(), model.toLogMap());
    }
}
