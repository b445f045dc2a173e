package unnamed;

import java.util.Map;

/** Records events of the cloud drive pages through the app's control statistics. */
public final class SpaceTracker {
    private SpaceTracker() {
    }

    public static void trackEvent(String event, Map<String, String> params) {
        ControlTracker.getStatistics().ctrlClicked("CSpace", event, params);
    }
}
