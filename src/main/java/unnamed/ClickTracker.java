package unnamed;

import java.util.Map;

/** Records clicks on the cloud drive pages through the app's control statistics. */
public final class ClickTracker {
    private static final ClickTracker INSTANCE = new ClickTracker();

    private ClickTracker() {
    }

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    public void ctrlClicked(String page, String control, Map<String, String> params) {
        ControlTracker.getStatistics().ctrlClicked(page, control, params);
    }

    /** Records a click known only by its event name, on no particular page. */
    public static void trackClick(String event) {
        ControlTracker.getStatistics().ctrlClicked(null, event, null);
    }
}
