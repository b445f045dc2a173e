package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the exposures of the items of a page: the page enables its item trackers once it is shown
 * (and again after it changes), and each reports its item if it is on screen.
 */
public class ParentTracker {
    private final List<ExposureTracker> trackers = new ArrayList<>();

    public void attachTracker(ExposureTracker tracker) {
        if (tracker != null && !trackers.contains(tracker)) {
            trackers.add(tracker);
        }
    }

    /** Enables every item tracker; the ones whose view is shown report. */
    public void dispatchExposure() {
        for (ExposureTracker tracker : trackers) {
            tracker.setEnabled(true);
        }
    }
}
