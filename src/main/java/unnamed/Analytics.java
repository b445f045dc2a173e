package unnamed;

/**
 * Named usage events of the chat (a tap that opened something, ...). No statistics server is
 * here: events go to the click log.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(String event) {
        ControlTracker.get().ctrlClicked(event);
    }
}
