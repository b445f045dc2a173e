package unnamed;

/**
 * Whether the assistant page leaves when the app goes to the background: only when the app is in
 * the background, the page is stopped, the dock is not attached and no exit is running already.
 */
public final class BackgroundExitPolicy {

    private BackgroundExitPolicy() {
    }

    public static boolean shouldExit(boolean appBackground, boolean stopped, boolean attached, boolean exiting) {
        return appBackground && stopped && !attached && !exiting;
    }
}
